/*
 * Implements Command by delegating execute to GameController.clearDialogs, and keeps no fields.
 */
package bgxg.core;

/**
 * Closes the active dialog.
 */
public final class CloseMenuCommand implements Command {

	CloseMenuCommand(OnlineManager parent) {}

	public final void execute() {
		GameController.clearDialogs();
	}
}
