/*
 * Passes the fixed value 8 to setMode on the NetworkClient singleton.
 */
package bgxg.core;

/**
 * Sets mode 8.
 */
public final class SetModeEightCommand implements Command {

	SetModeEightCommand(IslandIcons parent) {}

	public final void execute() {
		NetworkClient.getInstance().setMode(8);
	}
}
