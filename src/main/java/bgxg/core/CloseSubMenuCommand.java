/*
 * Implements Command by delegating execute to GameController.clearDialogs, and keeps no fields.
 */
package bgxg.core;

/**
 * Closes the active dialog.
 */
public final class CloseSubMenuCommand implements Command {

	CloseSubMenuCommand(ChatList screen) {}

	public final void execute() {
		GameController.clearDialogs();
	}
}
