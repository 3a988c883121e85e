package game.ui;

/**
 * Logs in, or asks whether the name is free as a new game ID; connects first when needed, to
 * the stored address or else to the one the address lookup gives.
 */
public final class LoginAction implements Command, Runnable {
	private final LoginScreen screen;
	private final boolean register;

	LoginAction(LoginScreen screen, boolean register) {
		this.screen = screen;
		this.register = register;
	}

	public void execute() {
		GameController.showWaiting("Đang kết nối...");
		new Thread(this).start();
	}

	public void run() {
		FriendService service = FriendService.getInstance();
		if (!service.connection.isOpen()) {
			String address = ServerManager.getSavedIp();
			if (address != null) {
				int colon = address.indexOf(':');
				service.connect(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1).trim()));
			} else {
				ServerManager.getInstance().fetchServerIp();
			}
			if (!service.connection.isOpen()) {
				GameController.showMessage("Kết nối thất bại. Xin kiểm tra đường truyền.");
				return;
			}
		}
		if (register)
			service.register(screen.username.getText());
		else
			service.login(screen.username.getText(), screen.password.getText());
	}
}
