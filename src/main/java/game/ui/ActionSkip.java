package game.ui;

public final class ActionSkip implements Command {
    ActionSkip(Screen screen) {
    }

    /**
     * Only calls Dialog.show; the screen passed to the constructor is not kept.
     */
    public final void perform() {
        Dialog.show();
    }

}
