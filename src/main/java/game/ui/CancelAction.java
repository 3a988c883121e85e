/*
 * Command whose execute hides the current GameController dialog.
 */
package game.ui;

public final class CancelAction implements Command {

	CancelAction(InputHandler inputHandler) {
	}

	public final void execute() {
		GameController.hideDialog();
	}
}
