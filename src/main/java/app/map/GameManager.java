package app.map;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The game canvas: runs the frame loop, hands keys to the open popup or else to the current
 * screen, and holds the screens and the popup drawn over them.
 */
public final class GameManager extends Canvas implements Runnable {
	private static GameManager instance;
	private static int frameCounter;

	public static GameScreen currentScreen;
	/** The popup open over the current screen, or null. */
	public static GameScreen activeDialog;

	static MessageBox messageBox;
	private static RefreshScreen mainScreen;
	private static IslandMapScreen lobby;
	static OptionsScreen room;
	static MessageList members;
	static FriendPanel inbox;

	/** Text of the room's password and bet. */
	public final InputField textBox = new InputField("M\u1eadt kh\u1ea9u / c\u01b0\u1ee3c");

	private GameManager() {
		setFullScreenMode(true);
	}

	/**
	 * Creates the canvas, its screens and the connection the first time, and shows the canvas:
	 * also the way back to it from the phone's own screens.
	 */
	public static void start() {
		if (instance == null) {
			instance = new GameManager();
			messageBox = new MessageBox();
			lobby = new IslandMapScreen();
			members = new MessageList("B\u1ea1n b\u00e8");
			room = new OptionsScreen();
			inbox = new FriendPanel();
			mainScreen = new RefreshScreen();
			mainScreen.onShow();
			getNetwork().reconnect();
			new Thread(instance).start();
		}
		Display.getDisplay(TerrainMidlet.getInstance()).setCurrent(instance);
	}

	public static GameManager getInstance() {
		return instance;
	}

	public void run() {
		while (instance == this) {
			frameCounter++;
			(activeDialog != null ? activeDialog : currentScreen).update();
			currentScreen.animate();
			CloudLayer.moveClouds();
			repaint();
			serviceRepaints();
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void paint(Graphics g) {
		currentScreen.paint(g);
		if (inbox.unread > 0) {
			// The unread count, at the top right until the inbox opens.
			FontRenderer font = FontRenderer.getFont();
			String text = "Th\u01b0: " + inbox.unread;
			int w = font.stringWidth(text) + 6;
			g.setColor(0xC02020);
			g.fillRect(GameScreen.screenWidth - w, 0, w, font.getHeight() + 2);
			font.drawText(g, text, GameScreen.screenWidth - 3, 1, 1);
		}
		if (activeDialog != null)
			activeDialog.paint(g);
	}

	protected void keyPressed(int code) {
		int key = code == GameScreen.SOFT_LEFT || code == GameScreen.SOFT_RIGHT ? code : getGameAction(code);
		GameScreen.pressed = key;
		hold(key, true);
	}

	protected void keyReleased(int code) {
		if (code != GameScreen.SOFT_LEFT && code != GameScreen.SOFT_RIGHT)
			hold(getGameAction(code), false);
	}

	private static void hold(int action, boolean down) {
		int index = action == UP ? 0 : action == DOWN ? 1 : action == LEFT ? 2 : action == RIGHT ? 3 : -1;
		if (index >= 0)
			GameScreen.keys[index] = down;
	}

	/** Closes the open popup. */
	public static void closeDialog() {
		activeDialog = null;
	}

	/** A message with an OK that closes it. */
	public static void showMessage(String text) {
		showMessage(text, null);
	}

	/** A message whose OK closes it and runs next. */
	public static void showMessage(String text, ActionHandler next) {
		messageBox.show(text, null, new MenuItem("OK", next), null);
		activeDialog = messageBox;
	}

	/** A message without actions, until the answer it waits for closes it. */
	public static void showWait(String text) {
		messageBox.show(text, null, null, null);
		activeDialog = messageBox;
	}

	/** Connects again when there is no connection, so that the server gives the player an id. */
	public static void refresh() {
		if (!getNetwork().connection.isOpen())
			getNetwork().reconnect();
	}

	/** The main screen. */
	public static GameScreen getScreen() {
		return mainScreen;
	}

	/** The lobby: the zone map with its rooms. */
	public static IslandMapScreen getLobby() {
		return lobby;
	}

	public static NetworkClient getNetwork() {
		return NetworkClient.getInstance();
	}

	public static int getFrameCounter() {
		return frameCounter;
	}

	public static int getWorldWidth() {
		return GameScreen.screenWidth;
	}

	public static int getCloudStart() {
		return GameScreen.screenWidth / 2;
	}
}
