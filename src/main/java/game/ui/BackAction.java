/*
 * Command whose execute hides the current GameController dialog.
 */
package game.ui;

public final class BackAction implements Command {

	BackAction(MenuScreen menuScreen) {
	}

	public final void execute() {
		GameController.hideDialog();
	}
}
