/*
 * Passes the fixed value 2 to setMode on the NetworkClient singleton.
 */
package bgxg.core;

/**
 * Sets mode 2.
 */
public final class SetModeTwoCommand implements Command {

	SetModeTwoCommand(IslandIcons parent) {}

	public final void execute() {
		NetworkClient.getInstance().setMode(2);
	}
}
