/*
 * Command that, when run, clears GameController's active dialog by setting it to null.
 */
package game.ui;

public final class CloseDialogCallback implements Command {
	CloseDialogCallback() {
	}

	@Override
	public final void execute() {
		GameController.setActiveDialog(null);
	}
}
