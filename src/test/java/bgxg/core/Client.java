package bgxg.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.rules.ExternalResource;
import org.microemu.app.Headless;

/**
 * Runs this package's MIDlet in MicroEmulator's headless device against the server stand-in,
 * which runs as its own process, and drives the MIDlet with keys as a player would.
 */
final class Client {
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;
	private static Process server;

	/** A test class's MIDlet, with the server running or not; the server stops after the class. */
	static ExternalResource rule(boolean withServer) {
		return new ExternalResource() {
			protected void before() throws Exception {
				start(withServer);
			}

			protected void after() {
				if (server != null)
					server.destroy();
			}
		};
	}

	private static void start(boolean withServer) throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "8080");
		if (withServer)
			startServer();
		Headless.main(new String[] { "--appclassloader", "system", TerrainMidlet.class.getName() });
		waitFor(() -> GameController.currentScreen == GameController.loginScreen);
	}

	static void startServer() throws Exception {
		server = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "server.GameServer", "8080", "19000")
				.redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
		out.readLine();
		Thread drain = new Thread(() -> {
			try {
				while (out.readLine() != null)
					;
			} catch (Exception e) {
			}
		});
		drain.setDaemon(true);
		drain.start();
	}

	static void stopServer() throws Exception {
		server.destroy();
		server.waitFor();
	}

	/** Types a line on the server's operator console. */
	static void operator(String line) throws Exception {
		OutputStream in = server.getOutputStream();
		in.write((line + "\n").getBytes("UTF-8"));
		in.flush();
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

	/** Presses and releases a key: a soft key code, or a game action such as Canvas.FIRE. */
	static void press(int key) throws InterruptedException {
		GameController canvas = GameController.getInstance();
		int code = key < 0 ? key : canvas.getKeyCode(key);
		canvas.keyPressed(code);
		waitFor(() -> BaseScreen.pressed == 0);
		canvas.keyReleased(code);
		Thread.sleep(80);
	}

	static void fire() throws InterruptedException {
		press(Canvas.FIRE);
	}

	/** The text of the open popup, or null. */
	static String dialogText() {
		BaseScreen dialog = GameController.activeDialog;
		return dialog instanceof MessageDialog ? ((MessageDialog) dialog).text : null;
	}

	/** Waits for a popup with the given text. */
	static void waitForDialog(String text) throws InterruptedException {
		try {
			waitFor(() -> text.equals(dialogText()));
		} catch (AssertionError e) {
			throw new AssertionError("shown: " + dialogText());
		}
	}

	/** Logs in from the login screen and waits for the main menu. */
	static void login(String name) throws InterruptedException {
		GameController.loginScreen.usernameField.setText(name);
		GameController.loginScreen.passwordField.setText("123456");
		press(LEFT_SOFT);
		waitFor(() -> GameController.currentScreen == GameController.mainMenu);
	}

	/** Chooses the main menu line with the given label. */
	static void menu(String label) throws InterruptedException {
		StartScreen menu = GameController.mainMenu;
		GameController.clearDialogs();
		menu.update();
		for (int i = 0; i < menu.items.size(); i++)
			if (menu.items.elementAt(i).toString().equals(label))
				menu.selected = i;
		fire();
	}
}
