package bgxg.core;

import javax.microedition.lcdui.Graphics;

/**
 * The count of unread inbox messages, drawn at the top right until the inbox opens.
 */
public final class UnreadBadge extends Widget {
	public int count;

	public void draw(Graphics g) {
		String text = "Th\u01b0: " + count;
		int w = TextRenderer.getInstance().stringWidth(text) + 6;
		g.setColor(0xC02020);
		g.fillRect(BaseScreen.screenWidth - w, 0, w, TextRenderer.getInstance().getHeight() + 2);
		TextRenderer.getInstance().drawString(g, text, BaseScreen.screenWidth - 3, 1, 1);
	}
}
