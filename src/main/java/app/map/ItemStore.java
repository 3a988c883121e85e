/*
 * Caches Item objects by short id in a Hashtable and keeps byte data in record stores named per
 * key. loadItem checks the cache first, then the bundled resource "/av/<id>.png", then the record
 * "avi<id>", which is accepted only if its bytes decode as an Image. If neither source yields an
 * image, it sends a NetworkClient.AVATAR message carrying the id and caches an Item that has only
 * its id set. Later calls for that id return this cached Item and send no second request. Every
 * public method first calls initClass, so the table exists before use.
 */
package app.map;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import runtime.Platform;

public final class ItemStore {

	private static java.util.Hashtable items;

	public static Item loadItem(short id) {
		initClass();
		Item item = (Item) items.get(new Short(id));
		if (item != null)
			return item;
		// Null means neither the resource nor the stored record produced a decodable image.
		item = createItem(id);
		if (item != null) {
			items.put(new Short(id), item);
			return item;
		}
		// not available locally: ask the server for it and cache a placeholder
		NetworkClient client = NetworkClient.getInstance();
		Message message = new Message(NetworkClient.AVATAR);
		try {
			message.getWriter().writeShort(id);
		} catch (IOException ex) {
		}
		client.connection.sendMessage(message);
		message.cleanup();
		// This Item is cached under its id, so a repeat lookup returns it instead of messaging the
		// server again.
		item = new Item();
		item.id = id;
		items.put(new Short(id), item);
		return item;
	}

	public static void saveItem(Item item) {
		initClass();
		writeRecord("avi" + item.id, item.data);
	}

	private static Item createItem(short id) {
		Image img = GameUtils.loadImage("/av/" + id + ".png");
		if (img != null) {
			Item item = new Item();
			item.id = id;
			item.data = GameUtils.readResource("/av/" + id + ".png");
			return item;
		}
		// A missing record gives null here, so data.length throws and is caught below, leaving img
		// null and giving a null result.
		byte data[] = readRecord("avi" + id);
		try {
			img = Image.createImage(data, 0, data.length);
		} catch (Exception ex) {
		}
		if (img != null) {
			Item item = new Item();
			item.id = id;
			item.data = data;
			return item;
		}
		return null;
	}

	/**
	 * Only record 1 is read. Any failure, such as a missing store, yields null.
	 */
	private static byte[] readRecord(String name) {
		try {
			RecordStore rs = Platform.openRecordStore(name, false, -36, 1);
			try {
				return rs.getRecord(1);
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			return null;
		}
	}

	private static void writeRecord(String name, byte data[]) {
		try {
			RecordStore rs = Platform.openRecordStore(name, true, -36, 1);
			try {
				// Overwrites record 1 when one exists, otherwise adds it, so each named store
				// keeps a single record.
				if (rs.getNumRecords() > 0)
					rs.setRecord(1, data, 0, data.length);
				else
					rs.addRecord(data, 0, data.length);
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveString(String name, String value) {
		initClass();
		writeRecord(name, value.getBytes());
	}

	public static String loadString(String name) {
		initClass();
		byte data[] = readRecord(name);
		// A missing record reads as the empty string. The bytes use the platform default encoding,
		// matching saveString.
		if (data == null)
			return "";
		else
			return new String(data);
	}

	public static void saveByte(String name, int value) {
		initClass();
		byte data[] = new byte[1];
		data[0] = (byte) value;
		writeRecord(name, data);
	}

	public static int loadByte(String name) {
		initClass();
		// A missing record reads as 0. Values are sign-extended, so saveByte(name, 200) reads back as
		// -56.
		byte data[] = readRecord(name);
		if (data == null)
			return 0;
		else
			return data[0];
	}

	public static final java.util.Hashtable getItems() {
		initClass();
		return items;
	}

	public static final void setItems(java.util.Hashtable items) {
		initClass();
		ItemStore.items = items;
	}

	public static void staticInit() {
		items = new java.util.Hashtable();
	}

	/**
	 * State 0 means not started, 1 running, 2 done and 3 failed.
	 */
	public static volatile int initState = 0;
	public static Thread initThread = null;

	public ItemStore() {
		initClass();
	}

	// lazy static initialisation, guarded against concurrent and recursive entry
	public static void initClass() {
		try {
			if (initState == 2)
				return;
			// Re-entry from the initialising thread returns at once, so staticInit can call back
			// into this class.
			if (initThread == Thread.currentThread())
				return;
			Class cls = Platform.classForName("app.map.ItemStore", -36, 1);
			synchronized (cls) {
				// Other threads block here until the initialising thread finishes or fails.
				for (; initState == 1;)
					try {
						cls.wait();
					} catch (InterruptedException ex) {
					}

				if (initState == 2)
					return;
				// After a failed run, every later call throws.
				if (initState == 3)
					throw new Exception();
				initState = 1;
				initThread = Thread.currentThread();
			}
			try {
				staticInit();
			} catch (Exception ex) {
				initState = 3;
				ex.printStackTrace();
			}
			if (initState == 3) {
				synchronized (cls) {
					initThread = null;
					cls.notifyAll();
				}
				throw new RuntimeException();
			}
			synchronized (cls) {
				initState = 2;
				cls.notifyAll();
			}
			Platform.markInitialized(33, -36, 1);
			initThread = null;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Resetting to state 0 makes the next initClass call build a new empty table.
	 */
	public static void cleanup() {
		items = null;
		initState = 0;
		initThread = null;
	}

	/**
	 * The unchecked cast lets any Throwable, checked or not, propagate unchanged without being
	 * declared.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
