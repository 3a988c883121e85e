package bgxg.core;

import org.microemu.app.Headless;

/**
 * Runs the server stand-in and this package's MIDlet in MicroEmulator's headless device, and
 * drives the MIDlet with keys, as a player would.
 */
final class Client {
	private static boolean started;

	/** Starts the server and the MIDlet once per test JVM. */
	static synchronized void start() throws Exception {
		if (started)
			return;
		started = true;
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "8080");
		Thread game = new Thread(() -> {
			try {
				server.GameServer.main(new String[] { "8080", "19000" });
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		game.setDaemon(true);
		game.start();
		Headless.main(new String[] { "--appclassloader", "system", TerrainMidlet.class.getName() });
		waitFor(() -> GameController.currentScreen == GameController.loginScreen);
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
		BaseScreen.pressed = key;
		waitFor(() -> BaseScreen.pressed == 0);
		Thread.sleep(100);
	}

	/** The text of the open popup, or null. */
	static String dialogText() {
		BaseScreen d = GameController.activeDialog;
		return d instanceof MessageDialog ? ((MessageDialog) d).text : null;
	}
}
