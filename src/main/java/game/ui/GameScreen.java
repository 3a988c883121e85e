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
		exit.rightCommand = new Command2("Không", new ResetScreenAction(this));
		Object[] lines = { new Command2("Chơi thử", new BattleState()),
				new Command2("Bản đồ", GameController.getLobby().centerCommand.command),
				new Command2("Bạn bè", GameController.getListScreen()),
				new Command2("Tìm bạn", GameController.getSearchScreen()),
				new Command2("Hộp thư", GameController.getChatList()),
				new Command2("Cửa hàng", new MenuPanel()),
				new Command2("Nạp tiền", new ScreenOwner()),
				new Command2("Tài khoản", new Screen()),
				new Command2("Thoát", exit) };
		for (int i = 0; i < lines.length; i++)
			items.addElement(lines[i]);
		rightCommand = (Command2) lines[lines.length - 1];
	}

	public void paintMap(Graphics g) {
		TerrainMidlet player = TerrainMidlet.getInstance();
		title = player.playerName + " - " + player.coins + " xu";
		super.paintMap(g);
	}
}
