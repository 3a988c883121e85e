package game.ui;

/**
 * Enters the island chosen on the map.
 */
public final class EnterAction implements Command {
	EnterAction(MapScreen screen) {
	}

	public void execute() {
		MapScreen.enterSelectedStage();
	}
}
