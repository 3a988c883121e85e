/*
 * Command that dismisses the current dialog by nulling GameController's active dialog.
 */
package game.ui;

public final class DismissDialogCallback implements Command {
    DismissDialogCallback() {
    }

    @Override
    public final void execute() {
        GameController.setActiveDialog(null);
    }
}
