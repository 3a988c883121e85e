package game.ui;

/**
 * Callback that closes the dialog; the screen argument is not kept.
 */
public final class ResetCallback2 implements Command {

    ResetCallback2(FriendScreen screen) {
    }

    @Override
    public final void execute() {
        GameController.hideDialog();
    }
}
