package bgxg.core;

/**
 * Shows the main menu.
 */
public final class OpenHelpScreenCommand implements Command {

	OpenHelpScreenCommand(IslandMapScreen screen) {}

	public final void execute() {
		// Acts on whatever screen GameController holds at execute time, not at construction.
		GameController.getMainMenu().update();
	}
}
