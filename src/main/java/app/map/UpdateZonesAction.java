package app.map;

/**
 * Asks the server for the zone list again; the map shows when it arrives.
 */
public final class UpdateZonesAction implements ActionHandler {
	private final IslandMapScreen screen;

	UpdateZonesAction(IslandMapScreen screen) {
		this.screen = screen;
	}

	public void execute() {
		IslandMapScreen.requestZones(screen);
	}
}
