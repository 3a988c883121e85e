package game.ui;

/**
 * Callback that closes the dialog; the screen argument is not kept.
 */
public final class CloseMessageCallback implements Command {

    CloseMessageCallback(FriendScreen screen) {
    }

    @Override
    public final void execute() {
        GameController.hideDialog();
    }
}
