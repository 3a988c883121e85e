package game.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game canvas: runs the frame loop, hands keys to the open popup or else to the current
 * screen, and holds the screens, the popup and the drawables shown over them.
 */
public final class GameController extends Canvas implements Runnable {
	private static GameController instance;
	private static int frameCount;
	private static BaseScreen currentScreen;
	/** The popup open over the current screen, or null. */
	static BaseScreen activeDialog;
	/** The dialog box last opened as a command; its commands read its field. */
	static Dialog current;
	/** Drawn over the screen: the unread count and the ticker. */
	private static final Vector drawables = new Vector();

	private static Dialog messageDialog;
	private static LoginScreen loginScreen;
	private static GameScreen mainMenu;
	private static MapScreen lobby;
	private static InputHandler roomScreen;
	private static FriendScreen listScreen;
	private static SearchScreen searchScreen;
	private static ChatList chatList;
	private static Notification notification;
	private static MenuScreen friendRequests;
	private static MessageItem messageItem;

	private GameController() {
		setFullScreenMode(true);
		BaseScreen.screenWidth = getWidth();
		BaseScreen.screenHeight = getHeight();
	}

	/** Creates the canvas and its screens and starts the loop on the login screen. */
	public static void start() {
		instance = new GameController();
		messageDialog = new Dialog();
		loginScreen = new LoginScreen();
		lobby = new MapScreen();
		listScreen = new FriendScreen("B\u1ea1n b\u00e8");
		roomScreen = new InputHandler();
		searchScreen = new SearchScreen();
		chatList = new ChatList();
		notification = new Notification();
		friendRequests = new MenuScreen("L\u1eddi m\u1eddi k\u1ebft b\u1ea1n", true);
		messageItem = new MessageItem();
		mainMenu = new GameScreen();
		loginScreen.refreshCursor();
		new Thread(instance).start();
	}

	public static GameController getInstance() {
		return instance;
	}

	public void run() {
		while (instance == this) {
			frameCount++;
			BaseScreen target = activeDialog != null ? activeDialog : currentScreen;
			target.handleInput();
			currentScreen.updateMap();
			CloudLayer.moveClouds();
			for (int i = drawables.size() - 1; i >= 0; i--)
				((Drawable) drawables.elementAt(i)).update();
			repaint();
			serviceRepaints();
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void paint(Graphics g) {
		currentScreen.paintMap(g);
		for (int i = 0; i < drawables.size(); i++)
			((Drawable) drawables.elementAt(i)).draw(g);
		if (activeDialog != null)
			activeDialog.paintMap(g);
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
			BaseScreen.keyPressed[index] = down;
	}

	/** The current screen. */
	public static BaseScreen getConnectionState() {
		return currentScreen;
	}

	public static void setConnectionState(BaseScreen screen) {
		currentScreen = screen;
	}

	/** Opens the popup over the current screen, or closes it when null. */
	public static void setActiveDialog(BaseScreen dialog) {
		activeDialog = dialog;
	}

	/** Closes the open popup. */
	public static void hideDialog() {
		activeDialog = null;
	}

	public static Dialog getCurrent() {
		return current;
	}

	/** A message with an OK that closes it. */
	public static void showMessage(String text) {
		showMessage(text, new CloseDialogCallback());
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

	/** The dialog box of the messages. */
	public static Dialog getDialog2() {
		return messageDialog;
	}

	public static Vector getDrawables() {
		return drawables;
	}

	/** The login screen. */
	public static LoginScreen getSession() {
		return loginScreen;
	}

	public static GameScreen getMainMenu() {
		return mainMenu;
	}

	public static GameScreen getMenu() {
		return mainMenu;
	}

	/** The island map. */
	public static MapScreen getLobby() {
		return lobby;
	}

	/** The room screen. */
	public static InputHandler getRoomList() {
		return roomScreen;
	}

	/** The list of the room's members or of the friends. */
	public static FriendScreen getListScreen() {
		return listScreen;
	}

	public static FriendScreen getChatPanel() {
		return listScreen;
	}

	public static SearchScreen getSearchScreen() {
		return searchScreen;
	}

	/** The inbox. */
	public static ChatList getChatList() {
		return chatList;
	}

	/** The unread count. */
	public static Notification getNotification() {
		return notification;
	}

	/** The players who added this one as a friend. */
	public static MenuScreen getRankList() {
		return friendRequests;
	}

	/** The ticker line. */
	public static MessageItem getMessageItem() {
		return messageItem;
	}

	public static int getFrameCount() {
		return frameCount;
	}

	public static int getScreenWidth() {
		return BaseScreen.screenWidth;
	}

	public static int getScreenHeight() {
		return BaseScreen.screenHeight;
	}

	public static int getCenterX() {
		return BaseScreen.screenWidth / 2;
	}
}
