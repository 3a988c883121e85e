package bgxg.core;

/**
 * Logs in, or asks whether the name is free as a new game ID; connects first when needed, to
 * the stored address or else to the one the address lookup gives.
 */
public final class LoginCommand implements Command, Runnable {
	private final LoginScreen screen;
	private final boolean register;

	LoginCommand(LoginScreen screen, boolean register) {
		this.screen = screen;
		this.register = register;
	}

	public void execute() {
		GameController.showWaiting("\u0110ang k\u1ebft n\u1ed1i...");
		new Thread(this).start();
	}

	public void run() {
		NetworkClient client = NetworkClient.getInstance();
		if (!client.connection.isOpen()) {
			String address = OnlineManager.getStoredIp();
			if (address != null) {
				int colon = address.indexOf(':');
				client.connect(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1).trim()));
			} else {
				OnlineManager.getInstance().fetchServerIp();
			}
			if (!client.connection.isOpen()) {
				GameController.showMessage("K\u1ebft n\u1ed1i th\u1ea5t b\u1ea1i. Xin ki\u1ec3m tra \u0111\u01b0\u1eddng truy\u1ec1n.");
				return;
			}
		}
		if (register)
			client.register(screen.usernameField.getText());
		else
			client.login(screen.usernameField.getText(), screen.passwordField.getText());
	}
}
