package bgxg.core;

/**
 * Asks the server for the island list again; the map shows when it arrives.
 */
public final class UpdateCommandListener implements Command {
	private final IslandMapScreen screen;

	UpdateCommandListener(IslandMapScreen screen) {
		this.screen = screen;
	}

	public void execute() {
		IslandMapScreen.requestIslands(screen);
	}
}
