/*
 * Command whose execute calls GameController.clearDialogs and does nothing else.
 */
package bgxg.core;

public final class CloseDialogAction implements Command {

	    public final void execute() {
								GameController.clearDialogs();
						}

	CloseDialogAction(Session session) {
	}
}
