package bgxg.core;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: starts the sounds and the game canvas.
 */
public final class TerrainMidlet extends MIDlet {
	private static TerrainMidlet instance;
	/** The player's account. */
	public static final Session player = new Session();

	public TerrainMidlet() {
		instance = this;
	}

	public static TerrainMidlet getInstance() {
		return instance;
	}

	protected void startApp() {
		if (GameController.getInstance() == null) {
			SoundManager.start();
			SoundManager.setVolume(3);
			GameController.start();
		}
		Display.getDisplay(this).setCurrent(GameController.getInstance());
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/** Asks the player to send a paid text message; sent or failed runs after the attempt. */
	public static void confirmSms(String text, String address, Command sent, Command failed) {
		GameController.messageDialog.show("G\u1eedi tin nh\u1eafn \"" + text + "\" t\u1edbi " + address + "?",
				new MenuCommand("G\u1eedi", new SmsCommand(text, address, sent, failed)), null,
				new MenuCommand("H\u1ee7y", new ClearScreenAltAction()));
		GameController.activeDialog = GameController.messageDialog;
	}
}
