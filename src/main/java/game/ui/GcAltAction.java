package game.ui;

public final class GcAltAction implements Command {

    GcAltAction(final ChatList list) {

    }

    public final void execute() {
        // Same effect as GcAction; the list argument is unused.
        GameController.hideDialog();
    }
}
