package app.map;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import runtime.Platform;

/**
 * A screen or popup of the game canvas with up to three soft-key actions: left, centre (fire)
 * and right. As an action it shows itself.
 */
public class GameScreen implements ActionHandler {
	/** Held arrow keys: up, down, left, right. */
	public static final boolean[] keys = new boolean[4];
	public static int screenWidth;
	public static int screenHeight;
	/** Key pressed since the last update, 0 when none: a game action or a soft key. */
	static int pressed;
	public static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;

	public MenuItem enterItem;
	public MenuItem updateItem;
	public MenuItem closeItem;
	/** Name of the screen, also its label in a menu. */
	public String title = "";

	public GameScreen() {
		ensureInit();
	}

	/** Makes this the current screen; popups override it to open over the current screen. */
	public void onShow() {
		GameManager.currentScreen = this;
	}

	public void execute() {
		onShow();
	}

	public void paint(Graphics g) {
		softKeys(g);
	}

	/** Draws the soft-key labels. */
	protected final void softKeys(Graphics g) {
		FontRenderer font = FontRenderer.getFont();
		int y = screenHeight - font.getHeight() - 1;
		if (enterItem != null)
			font.drawText(g, enterItem.label, 2, y, 0);
		if (updateItem != null)
			font.drawText(g, updateItem.label, screenWidth >> 1, y, 2);
		if (closeItem != null)
			font.drawText(g, closeItem.label, screenWidth - 2, y, 1);
	}

	/** Runs the soft-key action of the key pressed since the last call. */
	public void update() {
		int key = takeKey();
		if (key == SOFT_LEFT)
			choose(enterItem);
		else if (key == SOFT_RIGHT)
			choose(closeItem);
		else if (key == Canvas.FIRE)
			fire();
	}

	/** The fire key runs the centre action. */
	protected void fire() {
		choose(updateItem);
	}

	/** Closes this screen when it is the open popup, then runs the action, if the item has one. */
	protected void choose(MenuItem item) {
		if (item == null)
			return;
		if (GameManager.activeDialog == this)
			GameManager.activeDialog = null;
		if (item.handler != null)
			item.handler.execute();
	}

	/** Takes the pressed key, so that it is handled once. */
	static int takeKey() {
		int key = pressed;
		pressed = 0;
		return key;
	}

	/** One animation step, each frame while this is the current screen. */
	public void animate() {
	}

	public String toString() {
		return title;
	}

	/** The screen size, from the game canvas. */
	public static void initStatics() {
		screenWidth = GameManager.getInstance().getWidth();
		screenHeight = GameManager.getInstance().getHeight();
	}

	/**
	 * Init states: 0 not started, 1 running, 2 done, 3 failed.
	 */
	public static volatile int initState;
	public static Thread initThread;

	// Runs initStatics once, making other threads wait while it is in progress
	public static void ensureInit() {
		try {
			if (initState == 2 || initThread == Thread.currentThread()) return;
			Class selfClass = Platform.classForName("app.map.GameScreen", -36, 1);
			synchronized (selfClass) {
				while (initState == 1) {
					try { selfClass.wait(); }
					catch (InterruptedException e) {}
				}
				if (initState == 2) return;
				if (initState == 3) throw new Exception();
				initState = 1;
				initThread = Thread.currentThread();
			}
			boolean failed = false;
			try {
				initStatics();
			} catch (Exception e) {
				failed = true;
				e.printStackTrace();
			}
			if (failed) {
				initState = 3;
				synchronized (selfClass) { initThread = null; selfClass.notifyAll(); }
				throw new RuntimeException();
			}
			synchronized (selfClass) {
				initState = 2;
				selfClass.notifyAll();
			}
			Platform.markInitialized(1, -36, 1);
			initThread = null;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
