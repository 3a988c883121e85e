package app.map;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The message and wait popup: wrapped text, an optional text field that the fire key edits, and
 * up to three soft-key actions. A wait message has none.
 */
public class MessageBox extends GameScreen {
	String text = "";
	/** Field shown under the text, or null. */
	public InputField input;

	public void show(String text, MenuItem left, MenuItem centre, MenuItem right) {
		this.text = text;
		enterItem = left;
		updateItem = centre;
		closeItem = right;
	}

	/** Opens over the current screen. */
	public void onShow() {
		GameManager.activeDialog = this;
	}

	protected void fire() {
		if (input != null)
			input.edit();
		else
			super.fire();
	}

	public void paint(Graphics g) {
		FontRenderer font = FontRenderer.getFont();
		Vector lines = wrap(input == null ? text : text + "\n" + input.label + ": " + input.getText() + "_",
				screenWidth - 16);
		int h = font.getHeight();
		int top = (screenHeight - lines.size() * h) / 2 - 6;
		drawPanel(g, 4, top, screenWidth - 8, lines.size() * h + 12);
		for (int i = 0; i < lines.size(); i++)
			font.drawText(g, (String) lines.elementAt(i), screenWidth >> 1, top + 6 + i * h, 2);
		drawPanel(g, 0, screenHeight - h - 2, screenWidth, h + 2);
		super.paint(g);
	}

	/** A framed dark panel. */
	static void drawPanel(Graphics g, int x, int y, int w, int h) {
		g.setColor(0x203050);
		g.fillRect(x, y, w, h);
		g.setColor(0xC0C0C0);
		g.drawRect(x, y, w - 1, h - 1);
	}

	/** Breaks text into lines no wider than width, at spaces and at newlines. */
	static Vector wrap(String text, int width) {
		FontRenderer font = FontRenderer.getFont();
		Vector lines = new Vector();
		int start = 0;
		while (start <= text.length()) {
			int newline = text.indexOf('\n', start);
			String line = text.substring(start, newline < 0 ? text.length() : newline);
			while (font.stringWidth(line) > width && line.lastIndexOf(' ') > 0)
				line = line.substring(0, line.lastIndexOf(' '));
			lines.addElement(line);
			start += line.length() + 1;
			if (start > text.length() && newline < 0)
				break;
		}
		return lines;
	}
}
