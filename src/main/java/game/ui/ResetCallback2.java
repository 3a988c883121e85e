package game.ui;

/**
 * Callback that resets the GameController; the screen argument is not kept.
 */
public final class ResetCallback2 implements Callback {

    ResetCallback2(FriendScreen screen) {
    }

    @Override
    public final void execute() {
        GameController.reset();
    }
}
