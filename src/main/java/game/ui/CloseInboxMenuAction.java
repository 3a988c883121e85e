package game.ui;

public final class CloseInboxMenuAction implements Command {

    CloseInboxMenuAction(final ChatList list) {

    }

    public final void execute() {
        // Same effect as CloseInboxMessageAction; the list argument is unused.
        GameController.hideDialog();
    }
}
