package game.ui;

import javax.microedition.lcdui.Graphics;

/**
 * The count of unread inbox messages, drawn at the top right until the inbox opens.
 */
public final class Notification extends Drawable {
	public int count;

	public void draw(Graphics g) {
		String text = "Thư: " + count;
		int w = TextRenderer.getFont().stringWidth(text) + 6;
		g.setColor(0xC02020);
		g.fillRect(BaseScreen.screenWidth - w, 0, w, TextRenderer.getFont().getHeight() + 2);
		TextRenderer.getFont().drawString(g, text, BaseScreen.screenWidth - 3, 1, 1);
	}
}
