package bgxg.core;

/**
 * Shows the main menu.
 */
public final class OpenMenuCommand implements Command {

	OpenMenuCommand(ChatScreen screen) {}

	public final void execute() {
		// Acts on whatever screen GameController holds at execute time, not at construction.
		GameController.getMainMenu().update();
	}
}
