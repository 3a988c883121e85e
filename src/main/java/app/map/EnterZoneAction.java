package app.map;

/**
 * Enters the zone chosen on the map.
 */
public final class EnterZoneAction implements ActionHandler {
	EnterZoneAction(fj screen) {
	}

	public void execute() {
		fj.loadSelectedZone();
	}
}
