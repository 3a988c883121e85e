package app.map;

/**
 * The player's account, and the popup that shows it and registers a game ID. The player's id is
 * the guest id that the server gives on each connection.
 */
public final class Account extends MessageBox {
	public static final Account player = new Account();
	private static Account current;
	public int userId;

	Account() {
		title = "T\u00e0i kho\u1ea3n";
		input = new InputField("Game ID");
	}

	/** The account while connected, or null. */
	public static Account getCurrent() {
		return current;
	}

	/** Takes the id of the server's welcome. */
	static void connected(int userId) {
		player.userId = userId;
		current = player;
	}

	static void disconnected() {
		current = null;
	}

	public void onShow() {
		show(current == null ? "Ch\u01b0a k\u1ebft n\u1ed1i" : "ID: " + userId,
				new MenuItem("\u0110\u0103ng k\u00fd", new RegisterAction(this)), null,
				new MenuItem("\u0110\u00f3ng", new CloseDialogAction(this)));
		super.onShow();
	}
}
