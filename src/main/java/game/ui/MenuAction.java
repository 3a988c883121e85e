package game.ui;

public final class MenuAction implements Command {

	MenuAction(ServerManager serverManager) {
	}

	public final void execute() {
		// The dialog closes first. Then the menu refreshes when no account is set, otherwise the
		// lobby.
		Dialog.close();
		if (Screen.getAccount() == null) {
			Dialog.getMenu().refresh();
			return;
		} else {
			Dialog.getLobby().refresh();
			return;
		}
	}
}
