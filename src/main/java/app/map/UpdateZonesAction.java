package app.map;

/**
 * Asks the server for the zone list again; the map shows when it arrives.
 */
public final class UpdateZonesAction implements ActionHandler {
	private final fj screen;

	UpdateZonesAction(fj screen) {
		this.screen = screen;
	}

	public void execute() {
		fj.reconnect(screen);
	}
}
