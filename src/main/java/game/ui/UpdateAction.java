package game.ui;

/**
 * Asks the server for the island list again; the map shows when it arrives.
 */
public final class UpdateAction implements Command {
	private final MapScreen screen;

	UpdateAction(MapScreen screen) {
		this.screen = screen;
	}

	public void execute() {
		MapScreen.requestUpdate(screen);
	}
}
