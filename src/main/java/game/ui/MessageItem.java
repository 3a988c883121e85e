package game.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A line of news from the server that runs once across the screen, above the soft keys.
 */
public final class MessageItem extends Drawable {
	private String text = "";
	private int x;

	public void addLine(String text) {
		this.text = text;
		x = BaseScreen.screenWidth;
	}

	public void update() {
		x -= 3;
		if (x < -TextRenderer.getFont().stringWidth(text))
			removeSelf();
	}

	public void draw(Graphics g) {
		int h = TextRenderer.getFont().getHeight() + 2;
		g.setColor(0x000040);
		g.fillRect(0, BaseScreen.screenHeight - 2 * h, BaseScreen.screenWidth, h);
		TextRenderer.getFont().drawString(g, text, x, BaseScreen.screenHeight - 2 * h + 1, 0);
	}
}
