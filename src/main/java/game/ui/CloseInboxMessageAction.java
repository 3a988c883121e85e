package game.ui;

public final class CloseInboxMessageAction implements Command {

    CloseInboxMessageAction(final ChatList list) {

    }

    public final void execute() {
        // Same effect as CloseInboxMenuAction; the list argument is unused.
        GameController.hideDialog();
    }
}
