package game.ui;

public final class ActionSkip implements Command {
    ActionSkip(Screen screen) {
    }

    /**
     * Only closes the dialog; the screen passed to the constructor is not kept.
     */
    public final void execute() {
        GameController.hideDialog();
    }

}
