package game.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.microemu.app.Headless;

/**
 * Runs the server stand-in and this package's MIDlet in MicroEmulator's headless device, with
 * record stores of its own, and drives the MIDlet with keys, as a player would.
 */
final class Client {
	private static boolean started;
	/** The server's operator console. */
	static PrintStream console;

	/** Starts the server and the MIDlet once per test JVM. */
	static synchronized void start() throws Exception {
		if (started)
			return;
		started = true;
		System.setProperty("user.home", Files.createTempDirectory("ui").toString());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "8082");
		PipedOutputStream operator = new PipedOutputStream();
		System.setIn(new PipedInputStream(operator));
		console = new PrintStream(operator, true, "UTF-8");
		Thread game = new Thread(() -> {
			try {
				server.GameServer.main(new String[] { "8082", "19002" });
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		game.setDaemon(true);
		game.start();
		Headless.main(new String[] { "--appclassloader", "system", TerrainMidlet.class.getName() });
		waitFor(() -> GameController.getConnectionState() == GameController.getSession());
	}

	/** Starts, then logs in and waits for the main menu. */
	static void login(String name) throws Exception {
		start();
		GameController.getSession().username.setText(name);
		GameController.getSession().password.setText("123456");
		press(BaseScreen.SOFT_LEFT);
		waitFor(() -> GameController.getConnectionState() == GameController.getMainMenu());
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
	static void press(int... keys) throws InterruptedException {
		for (int key : keys) {
			BaseScreen.pressed = key;
			waitFor(() -> BaseScreen.pressed == 0);
			Thread.sleep(100);
		}
	}

	/** Holds an arrow key (0 up, 1 down, 2 left, 3 right) until the condition holds. */
	static void hold(int arrow, Condition until) throws InterruptedException {
		BaseScreen.keyPressed[arrow] = true;
		try {
			waitFor(until);
		} finally {
			BaseScreen.keyPressed[arrow] = false;
		}
		Thread.sleep(100);
	}

	/** Moves the chosen line of the main menu or of a list popup to the line with this label. */
	static void choose(MenuScreen menu, String label) throws InterruptedException {
		while (!menu.getSelected().toString().equals(label))
			press(javax.microedition.lcdui.Canvas.DOWN);
		press(javax.microedition.lcdui.Canvas.FIRE);
	}

	/** The text of the open popup, or null. */
	static String dialogText() {
		BaseScreen d = GameController.activeDialog;
		return d instanceof Dialog ? ((Dialog) d).text : null;
	}

	static void waitForDialog(String text) throws InterruptedException {
		waitFor(() -> text.equals(dialogText()));
	}

	/** Waits for the message and closes it with its OK. */
	static void ok(String text) throws InterruptedException {
		waitForDialog(text);
		press(javax.microedition.lcdui.Canvas.FIRE);
	}

	interface Writer {
		void write(DataOutputStream out) throws IOException;
	}

	/** A second player that speaks the protocol on a socket of its own. */
	static final class Peer implements Runnable {
		private final DataInputStream in;
		private final DataOutputStream out;
		private final LinkedBlockingQueue<Object[]> received = new LinkedBlockingQueue<Object[]>();

		Peer(String name) throws Exception {
			Socket socket = new Socket("127.0.0.1", 19002);
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
			Thread reader = new Thread(this);
			reader.setDaemon(true);
			reader.start();
			send(FriendService.LOGIN, o -> {
				o.writeUTF(name);
				o.writeUTF("123456");
			});
			expect(FriendService.LOGIN);
		}

		void send(int type, Writer w) throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			w.write(new DataOutputStream(bytes));
			synchronized (out) {
				out.writeByte(type);
				out.writeShort(bytes.size());
				out.write(bytes.toByteArray());
				out.flush();
			}
		}

		/** The next message of the given type, skipping others. */
		DataInputStream expect(int type) throws InterruptedException {
			for (Object[] m; (m = received.poll(5, TimeUnit.SECONDS)) != null;)
				if ((Integer) m[0] == type)
					return new DataInputStream(new ByteArrayInputStream((byte[]) m[1]));
			throw new AssertionError("no message " + type);
		}

		public void run() {
			try {
				while (true) {
					int type = in.readUnsignedByte();
					byte[] payload = new byte[in.readUnsignedShort()];
					in.readFully(payload);
					received.add(new Object[] { type, payload });
				}
			} catch (IOException e) {
			}
		}
	}
}
