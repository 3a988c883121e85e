package game.ui;

/**
 * Enters the island chosen on the map.
 */
public final class EnterAction implements Command {
	EnterAction(fj screen) {
	}

	public void execute() {
		fj.enterSelectedStage();
	}
}
