/*
 * Draws text with one shared small plain system font; measuring and drawing use that same font, so
 * widths a caller measures match what gets painted.
 */
package game.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws white text with a dark outline. Alignment 0 is left, 1 right, 2 centred on x.
 */
public final class TextRenderer {
	private static final TextRenderer instance = new TextRenderer();
	private final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public static TextRenderer getFont() {
		return instance;
	}

	public int getHeight() {
		return font.getHeight();
	}

	public int stringWidth(String text) {
		return font.stringWidth(text);
	}

	public void drawString(Graphics g, String text, int x, int y, int align) {
		// Any align other than 1 or 2 falls back to left, and y is always the top of the text.
		int anchor = Graphics.TOP | (align == 2 ? Graphics.HCENTER : align == 1 ? Graphics.RIGHT : Graphics.LEFT);
		g.setFont(font);
		g.setColor(0x202020);
		// The dark copy goes first, one pixel down and right, so the white pass covers it.
		g.drawString(text, x + 1, y + 1, anchor);
		g.setColor(0xFFFFFF);
		g.drawString(text, x, y, anchor);
	}
}
