package bgxg.core;

/**
 * The player's account, and the popup that shows it.
 */
public final class Session extends MessageDialog {
	private static Session current;
	public String username = "";
	public int userId;
	public int coins;

	Session() {
		title = "T\u00e0i kho\u1ea3n";
	}

	/** The logged-in account, or null before the login. */
	public static Session getCurrent() {
		return current;
	}

	/** Takes the server's answer to the login. */
	static void loggedIn(int userId, int coins) {
		current = TerrainMidlet.player;
		current.userId = userId;
		current.coins = coins;
	}

	public void show() {
		show("T\u00ean: " + username + "\nID: " + userId + "\nXu: " + coins, null, null,
				new MenuCommand("\u0110\u00f3ng", new CloseDialogAction(this)));
		super.show();
	}
}
