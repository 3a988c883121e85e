package bgxg.core;

/**
 * Enters the island chosen on the map.
 */
public final class EnterCommandListener implements Command {
	EnterCommandListener(IslandMapScreen screen) {
	}

	public void execute() {
		IslandMapScreen.enterSelectedIsland();
	}
}
