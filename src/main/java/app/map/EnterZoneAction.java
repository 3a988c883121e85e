package app.map;

/**
 * Enters the zone chosen on the map.
 */
public final class EnterZoneAction implements ActionHandler {
	EnterZoneAction(IslandMapScreen screen) {
	}

	public void execute() {
		IslandMapScreen.loadSelectedZone();
	}
}
