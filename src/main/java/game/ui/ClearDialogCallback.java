/*
 * Command that closes the open dialog by setting GameController's active dialog to null.
 */
package game.ui;

public final class ClearDialogCallback implements Command {
    ClearDialogCallback() {
    }

    @Override
    public final void execute() {
        GameController.setActiveDialog(null);
    }
}
