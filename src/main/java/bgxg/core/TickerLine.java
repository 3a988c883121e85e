package bgxg.core;

import javax.microedition.lcdui.Graphics;

/**
 * A line of news from the server that runs once across the screen, just above the soft keys.
 */
public final class TickerLine extends Widget {
	private String text = "";
	private int x;

	public void setText(String text) {
		this.text = text;
		x = BaseScreen.screenWidth;
	}

	public void update() {
		x -= 3;
		if (x < -TextRenderer.getInstance().stringWidth(text))
			detach();
	}

	public void draw(Graphics g) {
		int h = TextRenderer.getInstance().getHeight() + 2;
		g.setColor(0x000040);
		g.fillRect(0, BaseScreen.screenHeight - 2 * h, BaseScreen.screenWidth, h);
		TextRenderer.getInstance().drawString(g, text, x, BaseScreen.screenHeight - 2 * h + 1, 0);
	}
}
