package app.map;

/**
 * Action that closes through GameManager.close when executed.
 */
public final class CloseDialogAction implements ActionHandler {

	CloseDialogAction(Account account) {
	}

	public final void execute() {
		GameManager.close();
	}
}
