package game.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The dialog box: wrapped text, an optional text field that the fire key edits, and up to three
 * soft-key commands. A wait message has none.
 */
public class Dialog extends BaseScreen {
	String text = "";
	/** Field shown under the text, or null. */
	public TextInput input;

	public void show(String text, MenuCommand left, MenuCommand centre, MenuCommand right) {
		this.text = text;
		leftCommand = left;
		centerCommand = centre;
		rightCommand = right;
	}

	/** Opens over the current screen. */
	public void refresh() {
		GameController.current = this;
		GameController.setActiveDialog(this);
	}

	protected void fire() {
		if (input != null)
			input.edit();
		else
			super.fire();
	}

	public void paintMap(Graphics g) {
		TextRenderer font = TextRenderer.getFont();
		Vector lines = wrap(input == null ? text : text + "\n" + input.label + ": " + input.shown() + "_",
				screenWidth - 16);
		int h = font.getHeight();
		int top = (screenHeight - lines.size() * h) / 2 - 6;
		drawPanel(g, 4, top, screenWidth - 8, lines.size() * h + 12);
		for (int i = 0; i < lines.size(); i++)
			font.drawString(g, (String) lines.elementAt(i), screenWidth >> 1, top + 6 + i * h, 2);
		drawPanel(g, 0, screenHeight - h - 2, screenWidth, h + 2);
		super.paintMap(g);
	}

	/** A framed panel with the tiled background. */
	static void drawPanel(Graphics g, int x, int y, int w, int h) {
		TileBackground.fillTiled(g, x, y, w, h);
		g.setColor(0xC0C0C0);
		g.drawRect(x, y, w - 1, h - 1);
	}

	/** Breaks text into lines no wider than width, at spaces and at newlines. */
	static Vector wrap(String text, int width) {
		TextRenderer font = TextRenderer.getFont();
		Vector lines = new Vector();
		int start = 0;
		while (start <= text.length()) {
			int newline = text.indexOf('\n', start);
			int end = newline < 0 ? text.length() : newline;
			String line = text.substring(start, end);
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
