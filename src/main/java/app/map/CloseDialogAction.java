package app.map;

/**
 * Action that closes through GameManager.closeDialog when executed.
 */
public final class CloseDialogAction implements ActionHandler {

	CloseDialogAction(Account account) {
	}

	public final void execute() {
		GameManager.closeDialog();
	}
}
