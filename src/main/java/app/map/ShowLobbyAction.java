/*
 * Closes the open dialog, then shows either the lobby or the screen, depending on whether an
 * account is logged in.
 */
package app.map;

public final class ShowLobbyAction implements ActionHandler {

        public final void execute() {
				GameManager.closeDialog();
				// With no current account, the screen from GameManager.getScreen is shown instead
				// of the lobby.
				if(Account.getCurrent() == null) {
			GameManager.getScreen().onShow();
		} else {
			GameManager.getLobby().onShow();
		}
		}

	ShowLobbyAction(ServerManager serverManager) {
	}
}
