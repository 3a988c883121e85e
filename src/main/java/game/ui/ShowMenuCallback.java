/*
 * Command that refreshes GameController's menu; the owner argument is ignored.
 */
package game.ui;

public final class ShowMenuCallback implements Command {

    ShowMenuCallback(ScreenOwner owner) {
    }

    @Override
    public final void execute() {
        GameController.getMenu().refresh();
    }
}
