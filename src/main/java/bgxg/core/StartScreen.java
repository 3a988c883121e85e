/*
 * Main menu after the login. The constructor fills the list once with a labelled entry for each
 * part of the game, and paint retitles it with the player's name and coins before drawing.
 */
package bgxg.core;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu after the login: it leads to every part of the game and shows the player's
 * name and coins.
 */
public final class StartScreen extends ListHost {
	StartScreen() {
		super("", false);
		Object[] lines = { new MenuCommand("Ch\u01a1i th\u1eed", new GameStartAction(this)),
				new MenuCommand("B\u1ea3n \u0111\u1ed3", GameController.getMapScreen().updateCommand.command),
				new MenuCommand("B\u1ea1n b\u00e8", GameController.friendList),
				new MenuCommand("T\u00ecm b\u1ea1n", GameController.findFriendScreen),
				new MenuCommand("H\u1ed9p th\u01b0", GameController.chatList),
				new MenuCommand("C\u1eeda h\u00e0ng", new ShopScreen()),
				new MenuCommand("N\u1ea1p ti\u1ec1n", new RechargeScreen()),
				new MenuCommand("T\u00e0i kho\u1ea3n", TerrainMidlet.player),
				new MenuCommand("Tho\u00e1t", new DialogHost()) };
		for (int i = 0; i < lines.length; i++)
			items.addElement(lines[i]);
		// The last entry, the exit one, doubles as the close command, so it must stay last.
		closeCommand = (MenuCommand) lines[lines.length - 1];
	}

	public void paint(Graphics g) {
		// Rebuilt on each paint, so a coin change shows at the next paint.
		title = TerrainMidlet.player.username + " - " + TerrainMidlet.player.coins + " xu";
		super.paint(g);
	}
}
