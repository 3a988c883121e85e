package runtime;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The platform calls shared by the three client packages. The two trailing ints of each call are
 * the caller's context; the last is the instance index (0 bgxg.core, 1 app.map, 2 game.ui).
 */
public final class Platform {
	/** Console output. */
	public static final PrintStream out = System.out;

	private Platform() {
	}

	/** Looks up a class by its full name. */
	public static Class classForName(String name, int context, int instance) throws ClassNotFoundException {
		return Class.forName(name);
	}

	/** Called once a class's statics are set up; nothing more is needed on this platform. */
	public static void markInitialized(int classId, int context, int instance) {
	}

	/** Loads an image from the resources. */
	public static Image getImage(String path, int context, int instance) throws IOException {
		return Image.createImage(path);
	}

	/** Opens a resource of the MIDlet suite, or gives null when there is none. */
	public static InputStream openResource(Class owner, String path, int context, int instance) {
		return Platform.class.getResourceAsStream(path);
	}

	/** Opens a record store, creating it when asked. */
	public static RecordStore openRecordStore(String name, boolean create, int context, int instance)
			throws RecordStoreException {
		return RecordStore.openRecordStore(name, create);
	}
}
