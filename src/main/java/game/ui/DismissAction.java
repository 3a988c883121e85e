/*
 * Command whose execute hides the current GameController dialog.
 */
package game.ui;

public final class DismissAction implements Command {

	DismissAction(InputHandler inputHandler) {
	}

	public final void execute() {
		GameController.hideDialog();
	}
}
