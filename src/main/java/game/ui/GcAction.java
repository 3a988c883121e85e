package game.ui;

public final class GcAction implements Command {

    GcAction(final ChatList list) {

    }

    public final void execute() {
        // Same effect as GcAltAction; the list argument is unused.
        GameController.hideDialog();
    }
}
