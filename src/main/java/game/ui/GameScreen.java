package game.ui;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu after the login: it leads to every part of the game and shows the player's
 * name and coins. Its exit popup's "Không" closes the popup.
 */
public final class GameScreen extends MenuScreen {
	GameScreen() {
		super("", false);
		GameState exit = new GameState();
		exit.rightCommand = new MenuCommand("Không", new ResetScreenAction(this));
		Object[] lines = { new MenuCommand("Chơi thử", new BattleState()),
				new MenuCommand("Bản đồ", GameController.getLobby().centerCommand.command),
				new MenuCommand("Bạn bè", GameController.getListScreen()),
				new MenuCommand("Tìm bạn", GameController.getSearchScreen()),
				new MenuCommand("Hộp thư", GameController.getChatList()),
				new MenuCommand("Cửa hàng", new MenuPanel()),
				new MenuCommand("Nạp tiền", new ScreenOwner()),
				new MenuCommand("Tài khoản", new Screen()),
				new MenuCommand("Thoát", exit) };
		for (int i = 0; i < lines.length; i++)
			items.addElement(lines[i]);
		rightCommand = (MenuCommand) lines[lines.length - 1];
	}

	public void paintMap(Graphics g) {
		TerrainMidlet player = TerrainMidlet.getInstance();
		title = player.playerName + " - " + player.coins + " xu";
		super.paintMap(g);
	}
}
