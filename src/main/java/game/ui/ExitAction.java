/*
 * Command whose execute ends the application through the TerrainMidlet instance's notifyDestroyed
 * call.
 */
package game.ui;

public final class ExitAction implements Command {

    ExitAction(final GameState state) {

    }

    public final void execute() {
        TerrainMidlet.getInstance().notifyDestroyed();
    }
}
