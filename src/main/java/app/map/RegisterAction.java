package app.map;

/**
 * Asks the server whether the game ID typed in the account popup is free.
 */
public final class RegisterAction implements ActionHandler {
	private final Account account;

	RegisterAction(Account account) {
		this.account = account;
	}

	public final void execute() {
		NetworkClient.getInstance().register(account.input.getText());
	}
}
