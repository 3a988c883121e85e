/*
 * Command that, when run, hides GameController's current dialog.
 */
package game.ui;

public final class RefreshCallback implements Command {
    RefreshCallback(SearchScreen searchScreen) {
    }

    @Override
    public final void execute() {
        GameController.hideDialog();
    }
}
