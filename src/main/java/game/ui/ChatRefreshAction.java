package game.ui;

public final class ChatRefreshAction implements Command {

	ChatRefreshAction(MapScreen mapScreen) {
	}

	/**
	 * Refreshes whatever menu GameController.getMenu returns at execution time.
	 */
	public final void execute() {
		GameController.getMenu().refresh();
	}
}
