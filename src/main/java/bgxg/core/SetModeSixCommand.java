/*
 * Passes the fixed value 6 to setMode on the NetworkClient singleton.
 */
package bgxg.core;

/**
 * Sets mode 6.
 */
public final class SetModeSixCommand implements Command {

	SetModeSixCommand(IslandIcons parent) {}

	public final void execute() {
		NetworkClient.getInstance().setMode(6);
	}
}
