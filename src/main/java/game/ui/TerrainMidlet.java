package game.ui;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: starts the sounds and the game canvas, and holds the player's account.
 */
public final class TerrainMidlet extends MIDlet {
	private static TerrainMidlet instance;
	/** The player's name, null until the login. */
	public String playerName;
	public int localPlayerId;
	public int coins;

	public TerrainMidlet() {
		instance = this;
	}

	public static TerrainMidlet getInstance() {
		return instance;
	}

	protected void startApp() {
		if (GameController.getInstance() == null) {
			SoundManager.start();
			SoundManager.changeVolume(3);
			GameController.start();
		}
		Display.getDisplay(this).setCurrent(GameController.getInstance());
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/** Asks the player to send a paid text message; sent or failed runs after the attempt. */
	public static void sendSms(String text, String address, Command sent, Command failed) {
		GameController.getDialog2().show("Gửi tin nhắn \"" + text + "\" tới " + address + "?",
				new MenuCommand("Gửi", new SendSmsAction(text, address, sent, failed)), null,
				new MenuCommand("Hủy", new ClearDialogCallback()));
		GameController.setActiveDialog(GameController.getDialog2());
	}
}
