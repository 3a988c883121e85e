package app.map;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.net.Socket;

import org.microemu.app.Headless;

/**
 * Runs the server stand-in and this package's MIDlet in MicroEmulator's headless device, and
 * drives the MIDlet with keys, as a player would. Peer is a second player speaking the protocol.
 */
final class Client {
	static final String GAME = "127.0.0.1:19001";
	private static boolean started;
	/** The server's operator console. */
	static PrintStream console;

	/** Starts the server and the MIDlet once per test JVM, and waits for the main screen. */
	static synchronized void start() throws Exception {
		if (started)
			return;
		started = true;
		PipedOutputStream pipe = new PipedOutputStream();
		System.setIn(new PipedInputStream(pipe));
		console = new PrintStream(pipe, true, "UTF-8");
		System.setProperty("game.server", GAME);
		Thread game = new Thread(() -> {
			try {
				server.GameServer.main(new String[] { "8081", "19001" });
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		game.setDaemon(true);
		game.start();
		waitFor(() -> {
			try (Socket s = new Socket("127.0.0.1", 19001)) {
				return true;
			} catch (IOException e) {
				return false;
			}
		});
		Headless.main(new String[] { "--appclassloader", "system", TerrainMidlet.class.getName() });
		waitFor(() -> GameManager.currentScreen == GameManager.getScreen() && Account.getCurrent() != null);
	}

	interface Condition {
		boolean holds();
	}

	/** Waits up to five seconds for the condition. */
	static void waitFor(Condition condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.holds(); i++)
			Thread.sleep(50);
		if (!condition.holds())
			throw new AssertionError("timed out");
	}

	/** Presses a key (a soft key code or a game action) and waits until the game took it. */
	static void press(int key) throws InterruptedException {
		GameScreen.pressed = key;
		waitFor(() -> GameScreen.pressed == 0);
		Thread.sleep(100);
	}

	/** Runs the line of a list screen or popup that has the given label. */
	static void choose(MenuScreen list, String label) throws InterruptedException {
		for (int i = 0; i < list.items.size(); i++)
			if (list.items.elementAt(i).toString().equals(label))
				list.selected = i;
		org.junit.Assert.assertEquals(label, list.getSelected().toString());
		press(javax.microedition.lcdui.Canvas.FIRE);
	}

	/** The text of the open popup, or null. */
	static String dialogText() {
		GameScreen d = GameManager.activeDialog;
		return d instanceof MessageBox ? ((MessageBox) d).text : null;
	}

	/** Waits for a popup with the given text. */
	static void waitForDialog(String text) throws InterruptedException {
		waitFor(() -> text.equals(dialogText()));
	}

	/** Another player: a plain client of the server stand-in. */
	static final class Peer {
		final Socket socket;
		final DataInputStream in;
		final DataOutputStream out;
		final int id;

		Peer() throws IOException {
			socket = new Socket("127.0.0.1", 19001);
			socket.setSoTimeout(5000);
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
			id = read(NetworkClient.WELCOME).readInt();
		}

		interface Payload {
			void write(DataOutputStream o) throws IOException;
		}

		void send(int type, Payload payload) throws IOException {
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			payload.write(new DataOutputStream(bytes));
			out.writeByte(type);
			out.writeShort(bytes.size());
			out.write(bytes.toByteArray());
			out.flush();
		}

		/** Reads messages until one of the given type, and gives its payload. */
		DataInputStream read(int type) throws IOException {
			while (true) {
				int t = in.readUnsignedByte();
				byte[] payload = new byte[in.readUnsignedShort()];
				in.readFully(payload);
				if (t == type)
					return new DataInputStream(new java.io.ByteArrayInputStream(payload));
			}
		}

		void close() throws IOException {
			socket.close();
		}
	}
}
