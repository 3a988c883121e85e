package bgxg.core;

import javax.microedition.lcdui.Graphics;

/**
 * A screen or popup of the game canvas with up to three soft-key commands: left, centre (fire)
 * and right. As a command it shows itself.
 */
public class BaseScreen implements Command {
	/** Held arrow keys: up, down, left, right. */
	public static final boolean[] keys = new boolean[4];
	public static int screenWidth;
	public static int screenHeight;
	/** Key pressed since the last handleInput, 0 when none: a game action or a soft key. */
	static int pressed;
	public static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;

	public MenuCommand enterCommand;
	public MenuCommand updateCommand;
	public MenuCommand closeCommand;
	/** Name of the screen, also its label in a menu. */
	public String title = "";

	/** Makes this the current screen. */
	public void update() {
		GameController.currentScreen = this;
	}

	/** Shows this screen; popups override it to open over the current screen. */
	public void show() {
		update();
	}

	public void execute() {
		show();
	}

	public void paint(Graphics g) {
		softKeys(g);
	}

	/** Draws the soft-key labels. */
	protected final void softKeys(Graphics g) {
		TextRenderer text = TextRenderer.getInstance();
		int y = screenHeight - text.getHeight() - 1;
		if (enterCommand != null)
			text.drawString(g, enterCommand.label, 2, y, 0);
		if (updateCommand != null)
			text.drawString(g, updateCommand.label, screenWidth >> 1, y, 2);
		if (closeCommand != null)
			text.drawString(g, closeCommand.label, screenWidth - 2, y, 1);
	}

	/** Runs the soft-key command of the key pressed since the last call. */
	public void handleInput() {
		int key = takeKey();
		if (key == SOFT_LEFT)
			choose(enterCommand);
		else if (key == SOFT_RIGHT)
			choose(closeCommand);
		else if (key == javax.microedition.lcdui.Canvas.FIRE)
			fire();
	}

	/** The fire key runs the centre command. */
	protected void fire() {
		choose(updateCommand);
	}

	/** Closes this screen when it is the open popup, then runs the command. */
	protected void choose(MenuCommand command) {
		if (command == null)
			return;
		if (GameController.activeDialog == this)
			GameController.activeDialog = null;
		command.command.execute();
	}

	/** Takes the pressed key, so that it is handled once. */
	static int takeKey() {
		int key = pressed;
		pressed = 0;
		return key;
	}

	/** One animation step, each frame while this is the current screen. */
	public void advanceFrame() {
	}

	public String toString() {
		return title;
	}
}
