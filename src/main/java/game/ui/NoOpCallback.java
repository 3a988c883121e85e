/*
 * Command whose execute does nothing; the menu panel it is built with is not kept.
 */
package game.ui;

public final class NoOpCallback implements Command {
    NoOpCallback(MenuPanel menuPanel) {
    }

    @Override
    public final void execute() {
    }
}
