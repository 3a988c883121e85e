package game.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import runtime.Platform;

/**
 * A screen or popup of the game canvas with up to three soft-key commands: left, centre (fire)
 * and right. As a command it shows itself.
 */
public class BaseScreen implements Command {
	/** Held arrow keys: up, down, left, right. */
	public static boolean[] keyPressed;
	public static int screenWidth;
	public static int screenHeight;
	/** Key pressed since the last handleInput, 0 when none: a game action or a soft key. */
	static int pressed;
	public static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;
	public static volatile int initState;
	public static Thread initThread;

	public MenuCommand leftCommand;
	public MenuCommand centerCommand;
	public MenuCommand rightCommand;
	/** Name of the screen, drawn at its top. */
	public String title = "";

	public BaseScreen() {
		ensureInitialized();
	}

	/** Makes this the current screen. */
	public void refreshCursor() {
		GameController.setConnectionState(this);
	}

	/** Shows this screen; popups override it to open over the current screen. */
	public void refresh() {
		refreshCursor();
	}

	public void execute() {
		refresh();
	}

	public void paintMap(Graphics g) {
		softKeys(g);
	}

	/** Draws the soft-key labels. */
	protected final void softKeys(Graphics g) {
		TextRenderer text = TextRenderer.getFont();
		int y = screenHeight - text.getHeight() - 1;
		if (leftCommand != null)
			text.drawString(g, leftCommand.label, 2, y, 0);
		if (centerCommand != null)
			text.drawString(g, centerCommand.label, screenWidth >> 1, y, 2);
		if (rightCommand != null)
			text.drawString(g, rightCommand.label, screenWidth - 2, y, 1);
	}

	/** Runs the soft-key command of the key pressed since the last call. */
	public void handleInput() {
		int key = takeKey();
		if (key == SOFT_LEFT)
			choose(leftCommand);
		else if (key == SOFT_RIGHT)
			choose(rightCommand);
		else if (key == Canvas.FIRE)
			fire();
	}

	/** The fire key runs the centre command. */
	protected void fire() {
		choose(centerCommand);
	}

	/** Closes this screen when it is the open popup, then runs the command. */
	protected void choose(MenuCommand command) {
		if (command == null)
			return;
		if (GameController.activeDialog == this)
			GameController.hideDialog();
		command.command.execute();
	}

	/** Takes the pressed key, so that it is handled once. */
	static int takeKey() {
		int key = pressed;
		pressed = 0;
		return key;
	}

	/** One animation step, each frame while this is the current screen. */
	public void updateMap() {
	}

	public static void staticInit() {
		keyPressed = new boolean[4];
	}

	// Runs the deferred static initialisation once; other threads wait until it has finished.
	public static void ensureInitialized() {
		try {
			if (initState == 2)
				return;
			if (initThread == Thread.currentThread())
				return;
			Class lock = Platform.classForName("game.ui.BaseScreen", -36, 2);
			synchronized (lock) {
				while (initState == 1) {
					try {
						lock.wait();
					} catch (InterruptedException ignored) {
					}
				}
				if (initState == 2)
					return;
				if (initState == 3)
					throw new Exception();
				initState = 1;
				initThread = Thread.currentThread();
			}
			try {
				staticInit();
			} catch (Exception ex) {
				initState = 3;
				ex.printStackTrace();
			}
			if (initState == 3) {
				synchronized (lock) {
					initThread = null;
					lock.notifyAll();
				}
				throw new RuntimeException();
			}
			synchronized (lock) {
				initState = 2;
				lock.notifyAll();
			}
			Platform.markInitialized(1, -36, 2);
			initThread = null;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
