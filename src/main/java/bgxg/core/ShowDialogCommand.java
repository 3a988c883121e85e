/*
 * Calls show on whatever host DialogManager.getHost returns at the time execute runs.
 */
package bgxg.core;

/**
 * Shows the host dialog.
 */
public final class ShowDialogCommand implements Command {

	ShowDialogCommand(DialogManager parent) {}

	public final void execute() {
		DialogManager.getHost().show();
	}
}
