package game.ui;

/**
 * Asks the server for the island list again; the map shows when it arrives.
 */
public final class UpdateAction implements Command {
	private final fj screen;

	UpdateAction(fj screen) {
		this.screen = screen;
	}

	public void execute() {
		fj.loadSelectedStage(screen);
	}
}
