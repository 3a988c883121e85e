package app.map;

import javax.microedition.lcdui.Graphics;

/**
 * The main screen: it leads to every part of the game and shows the player's id. Its left key
 * connects again when the connection is lost.
 */
public final class RefreshScreen extends MenuScreen {
	RefreshScreen() {
		super("", false);
		Object[] lines = { new MenuItem("B\u1ea3n \u0111\u1ed3", GameManager.getLobby().updateItem.handler),
				new MenuItem("B\u1ea1n b\u00e8", GameManager.members),
				new MenuItem("H\u1ed9p th\u01b0", GameManager.inbox),
				new MenuItem("Ch\u01a1i th\u1eed", new GameSession()),
				new MenuItem("N\u1ea1p ti\u1ec1n", new TopUpScreen()),
				new MenuItem("T\u00e0i kho\u1ea3n", Account.player),
				new MenuItem("Tho\u00e1t", new LobbyScreen()) };
		for (int i = 0; i < lines.length; i++)
			items.addElement(lines[i]);
		enterItem = new MenuItem("L\u00e0m m\u1edbi", new RefreshAction(this));
		closeItem = (MenuItem) lines[lines.length - 1];
	}

	public void paint(Graphics g) {
		title = Account.getCurrent() == null ? "Ch\u01b0a k\u1ebft n\u1ed1i" : "ID " + Account.player.userId;
		super.paint(g);
	}
}
