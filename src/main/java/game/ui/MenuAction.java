/*
 * Hides the dialog, then refreshes the lobby when Screen holds an account, otherwise refreshes the
 * menu.
 */
package game.ui;

public final class MenuAction implements Command {

	MenuAction(ServerManager serverManager) {
	}

	public final void execute() {
		GameController.hideDialog();
		if (Screen.getAccount() == null) {
			GameController.getMenu().refresh();
			return;
		} else {
			GameController.getLobby().refresh();
			return;
		}
	}
}
