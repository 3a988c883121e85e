/*
 * Passes the fixed value 4 to setMode on the NetworkClient singleton.
 */
package bgxg.core;

/**
 * Sets mode 4.
 */
public final class SetModeFourCommand implements Command {

	SetModeFourCommand(IslandIcons parent) {}

	public final void execute() {
		NetworkClient.getInstance().setMode(4);
	}
}
