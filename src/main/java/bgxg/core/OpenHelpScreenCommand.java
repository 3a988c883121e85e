package bgxg.core;

/**
 * Updates the game screen.
 */
public final class OpenHelpScreenCommand implements Command {

	OpenHelpScreenCommand(IslandMapScreen screen) {}

	public final void execute() {
		// Acts on whatever screen GameController holds at execute time, not at construction.
		GameController.getScreen().update();
	}
}
