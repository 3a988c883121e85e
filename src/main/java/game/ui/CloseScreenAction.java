/*
 * Command whose execute hides the current GameController dialog.
 */
package game.ui;

public final class CloseScreenAction implements Command {

	CloseScreenAction(ServerManager serverManager) {
	}

	public final void execute() {
		GameController.hideDialog();
	}
}
