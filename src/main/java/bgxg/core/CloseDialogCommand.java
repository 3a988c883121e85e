/*
 * Implements Command by delegating execute to GameController.clearDialogs, and keeps no fields.
 */
package bgxg.core;

/**
 * Closes the active dialog.
 */
public final class CloseDialogCommand implements Command {

	CloseDialogCommand(ListHost parent) {}

	public final void execute() {
		GameController.clearDialogs();
	}
}
