package game.ui;

/**
 * The popup that shows the player's account.
 */
public final class Screen extends Dialog {
	private static Screen popup;

	Screen() {
		popup = this;
	}

	/** The account, or null before the login. */
	public static Screen getAccount() {
		return TerrainMidlet.getInstance().playerName != null ? popup : null;
	}

	public void refresh() {
		TerrainMidlet player = TerrainMidlet.getInstance();
		show("Tên: " + player.playerName + "\nID: " + player.localPlayerId + "\nXu: " + player.coins, null, null,
				new MenuCommand("Đóng", new ActionSkip(this)));
		super.refresh();
	}
}
