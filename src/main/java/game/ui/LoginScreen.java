/*
 * Shows a login form with name and password fields, filled from the values stored under "caroun"
 * and "caropass". The up and down keys move focus between the two fields, and the fire key edits
 * the focused one. The left and right commands run LoginAction to log in or to register, and it
 * reads the text from these fields.
 */
package game.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The first screen: name and password, filled with the last login. The up and down keys choose
 * a field and the fire key edits it.
 */
public final class LoginScreen extends BaseScreen {
	public final TextInput username = new TextInput("Tên", false);
	public final TextInput password = new TextInput("Mật khẩu", true);
	private int field;

	LoginScreen() {
		title = "Đăng nhập";
		username.setText(AvatarStore.readString("caroun"));
		password.setText(AvatarStore.readString("caropass"));
		leftCommand = new MenuCommand("Đăng nhập", new LoginAction(this, false));
		rightCommand = new MenuCommand("Đăng ký", new LoginAction(this, true));
	}

	public void handleInput() {
		if (pressed == Canvas.UP || pressed == Canvas.DOWN)
			field = 1 - field;
		super.handleInput();
	}

	protected void fire() {
		(field == 0 ? username : password).edit();
	}

	public void paintMap(Graphics g) {
		g.setColor(0x5595F6);
		g.fillRect(0, 0, screenWidth, screenHeight);
		CloudLayer.paintSky(g);
		TextRenderer font = TextRenderer.getFont();
		int h = font.getHeight();
		font.drawString(g, title, screenWidth >> 1, 8, 2);
		for (int i = 0; i < 2; i++) {
			TextInput input = i == 0 ? username : password;
			// Each field takes three line heights from y 40: the label at y, then a panel of
			// height h + 4 at y + h.
			int y = 40 + i * 3 * h;
			font.drawString(g, input.label, 10, y, 0);
			Dialog.drawPanel(g, 8, y + h, screenWidth - 16, h + 4);
			if (i == field) {
				g.setColor(0xFFFF00);
				// A yellow outline marks the focused field, one pixel narrower than its panel.
				g.drawRect(8, y + h, screenWidth - 17, h + 3);
			}
			font.drawString(g, input.shown(), 12, y + h + 2, 0);
		}
		super.paintMap(g);
	}
}
