package game.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A list to choose from with the up and down keys, as a popup or as a whole screen. The fire key
 * runs a MenuCommand line; other lines are only shown.
 */
public class MenuScreen extends BaseScreen {
	public Vector items = new Vector();
	public int selected;
	private final boolean popup;

	public MenuScreen(String title, boolean popup) {
		this.title = title;
		this.popup = popup;
		if (popup)
			rightCommand = new MenuCommand("Đóng", new BackAction(this));
	}

	public void setItems(Vector items) {
		this.items = items;
		selected = 0;
	}

	/** The chosen line, or null when the list is empty. */
	public Object getSelected() {
		return selected < items.size() ? items.elementAt(selected) : null;
	}

	public void refresh() {
		if (popup)
			GameController.setActiveDialog(this);
		else
			refreshCursor();
	}

	public void handleInput() {
		int key = pressed;
		if (key == Canvas.UP || key == Canvas.DOWN) {
			takeKey();
			if (items.size() > 0)
				selected = (selected + (key == Canvas.UP ? items.size() - 1 : 1)) % items.size();
		} else {
			super.handleInput();
		}
	}

	protected void fire() {
		Object item = getSelected();
		if (item instanceof MenuCommand) {
			SoundManager.queueSound(2);
			choose((MenuCommand) item);
		} else {
			super.fire();
		}
	}

	public void paintMap(Graphics g) {
		TextRenderer font = TextRenderer.getFont();
		int h = font.getHeight();
		int rows = Math.max(1, (screenHeight - 2 * h - 12) / h);
		int first = Math.max(0, Math.min(selected - rows / 2, items.size() - rows));
		if (popup) {
			Dialog.drawPanel(g, 4, 2, screenWidth - 8, screenHeight - 4);
		} else {
			g.setColor(0x5595F6);
			g.fillRect(0, 0, screenWidth, screenHeight);
			CloudLayer.paintSky(g);
		}
		font.drawString(g, title, screenWidth >> 1, 4, 2);
		for (int i = first; i < items.size() && i < first + rows; i++) {
			int y = 6 + h * (i - first + 1);
			if (i == selected) {
				g.setColor(0x3060A0);
				g.fillRect(8, y, screenWidth - 16, h);
			}
			font.drawString(g, items.elementAt(i).toString(), 12, y, 0);
		}
		super.paintMap(g);
	}
}
