/*
 * Ends the application by calling notifyDestroyed on the TerrainMidlet singleton instance.
 */
package bgxg.core;

/**
 * Exits the game.
 */
public final class ExitCommand implements Command {

	ExitCommand(DialogHost parent) {}

	public final void execute() {
		TerrainMidlet.getInstance().notifyDestroyed();
	}
}
