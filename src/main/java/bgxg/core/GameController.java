package bgxg.core;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game canvas: runs the frame loop, hands keys to the open popup or else to the current
 * screen, and holds the screens, the popup and the widgets drawn over them.
 */
public final class GameController extends Canvas implements Runnable {
	private static GameController instance;
	private static int frameCounter;

	public static BaseScreen currentScreen;
	/** The popup open over the current screen, or null. */
	public static BaseScreen activeDialog;
	/** Widgets drawn over the screen: the unread count and the ticker. */
	public static final Vector widgets = new Vector();
	public static int screenWidth;
	public static int screenHeight;

	public static MessageDialog messageDialog;
	public static LoginScreen loginScreen;
	public static StartScreen mainMenu;
	private static IslandMapScreen mapScreen;
	public static IslandIcons roomPanel;
	public static ChatScreen friendList;
	public static ChatScreen chatPanel;
	public static FriendSearchMenu findFriendScreen;
	public static ChatList chatList;
	public static UnreadBadge unreadBadge;
	public static ListHost requestList;
	public static TickerLine ticker;

	/** Text of the room's password and bet. */
	public final TextInput passwordInput = new TextInput("M\u1eadt kh\u1ea9u / c\u01b0\u1ee3c", false);

	private GameController() {
		setFullScreenMode(true);
		screenWidth = BaseScreen.screenWidth = getWidth();
		screenHeight = BaseScreen.screenHeight = getHeight();
	}

	/** Creates the canvas and its screens and starts the loop on the login screen. */
	public static void start() {
		instance = new GameController();
		messageDialog = new MessageDialog();
		loginScreen = new LoginScreen();
		mapScreen = new IslandMapScreen();
		friendList = chatPanel = new ChatScreen("B\u1ea1n b\u00e8");
		roomPanel = new IslandIcons();
		findFriendScreen = new FriendSearchMenu();
		chatList = new ChatList();
		unreadBadge = new UnreadBadge();
		requestList = new ListHost("L\u1eddi m\u1eddi k\u1ebft b\u1ea1n", true);
		ticker = new TickerLine();
		mainMenu = new StartScreen();
		loginScreen.update();
		new Thread(instance).start();
	}

	public static GameController getInstance() {
		return instance;
	}

	public void run() {
		while (instance == this) {
			frameCounter++;
			BaseScreen target = activeDialog != null ? activeDialog : currentScreen;
			target.handleInput();
			currentScreen.advanceFrame();
			CloudLayer.updateClouds();
			for (int i = widgets.size() - 1; i >= 0; i--)
				((Widget) widgets.elementAt(i)).update();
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
		for (int i = 0; i < widgets.size(); i++)
			((Widget) widgets.elementAt(i)).draw(g);
		if (activeDialog != null)
			activeDialog.paint(g);
	}

	protected void keyPressed(int code) {
		int key = code == BaseScreen.SOFT_LEFT || code == BaseScreen.SOFT_RIGHT ? code : getGameAction(code);
		BaseScreen.pressed = key;
		hold(key, true);
	}

	protected void keyReleased(int code) {
		if (code != BaseScreen.SOFT_LEFT && code != BaseScreen.SOFT_RIGHT)
			hold(getGameAction(code), false);
	}

	private static void hold(int action, boolean down) {
		int index = action == UP ? 0 : action == DOWN ? 1 : action == LEFT ? 2 : action == RIGHT ? 3 : -1;
		if (index >= 0)
			BaseScreen.keys[index] = down;
	}

	/** Closes the open popup. */
	public static void clearDialogs() {
		activeDialog = null;
	}

	/** A message with an OK that closes it. */
	public static void showMessage(String text) {
		showMessage(text, new ClearScreenAction());
	}

	/** A message whose OK closes it and runs next. */
	public static void showMessage(String text, Command next) {
		messageDialog.show(text, null, new MenuCommand("OK", next), null);
		activeDialog = messageDialog;
	}

	/** A message without commands, until the answer it waits for closes it. */
	public static void showWaiting(String text) {
		messageDialog.show(text, null, null, null);
		activeDialog = messageDialog;
	}

	/** Starts the practice battle, which teaches the controls. */
	public static void startGame() {
		DialogManager.host = new DialogManager();
		DialogManager.host.show();
		new ShowMoveHintAction(DialogManager.host).execute();
	}

	/** The main menu, which shows the player's coins. */
	public static BaseScreen getHud() {
		return mainMenu;
	}

	public static BaseScreen getMainMenu() {
		return mainMenu;
	}

	/** The lobby: the island map with its rooms. */
	public static IslandMapScreen getMapScreen() {
		return mapScreen;
	}

	public static int getFrameCounter() {
		return frameCounter;
	}

	public static int getCloudWrapX() {
		return screenWidth;
	}

	public static int getCloudStartX() {
		return screenWidth / 2;
	}
}
