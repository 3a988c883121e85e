/*
 * Lets the player type a name and password, prefilled from stored preferences, and starts a login
 * or a registration through LoginCommand from the two soft keys. The field index decides which
 * input gets the highlight and which one the fire key edits.
 */
package bgxg.core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The first screen: name and password, filled with the last login. The up and down keys choose
 * a field and the fire key edits it.
 */
public final class LoginScreen extends BaseScreen {
	public final TextInput usernameField = new TextInput("T\u00ean", false);
	public final TextInput passwordField = new TextInput("M\u1eadt kh\u1ea9u", true);
	/**
	 * 0 for the name field, 1 for the password field.
	 */
	private int field;

	LoginScreen() {
		title = "\u0110\u0103ng nh\u1eadp";
		usernameField.setText(PrefStore.loadString("caroun"));
		passwordField.setText(PrefStore.loadString("caropass"));
		enterCommand = new MenuCommand("\u0110\u0103ng nh\u1eadp", new LoginCommand(this, false));
		closeCommand = new MenuCommand("\u0110\u0103ng k\u00fd", new LoginCommand(this, true));
	}

	public void handleInput() {
		// With only two fields, either key flips between them.
		if (pressed == Canvas.UP || pressed == Canvas.DOWN)
			field = 1 - field;
		super.handleInput();
	}

	protected void fire() {
		(field == 0 ? usernameField : passwordField).edit();
	}

	public void paint(Graphics g) {
		g.setColor(0x5595F6);
		g.fillRect(0, 0, screenWidth, screenHeight);
		CloudLayer.drawSky(g);
		TextRenderer font = TextRenderer.getInstance();
		int h = font.getHeight();
		font.drawString(g, title, screenWidth >> 1, 8, 2);
		for (int i = 0; i < 2; i++) {
			TextInput input = i == 0 ? usernameField : passwordField;
			// Each field takes three line heights: the label at y and the box one line below; the
			// name starts at 40, the password at 40 + 3h.
			int y = 40 + i * 3 * h;
			font.drawString(g, input.label, 10, y, 0);
			MessageDialog.drawPanel(g, 8, y + h, screenWidth - 16, h + 4);
			if (i == field) {
				g.setColor(0xFFFF00);
				// Same rectangle as the panel's frame, so the highlight recolours the chosen
				// field's border.
				g.drawRect(8, y + h, screenWidth - 17, h + 3);
			}
			font.drawString(g, input.shown(), 12, y + h + 2, 0);
		}
		super.paint(g);
	}
}
