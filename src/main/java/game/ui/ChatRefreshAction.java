package game.ui;

public final class ChatRefreshAction implements Command {

	ChatRefreshAction(MapScreen mapScreen) {
	}

	/**
	 * Refreshes whatever menu Dialog.getMenu returns at execution time.
	 */
	public final void execute() {
		Dialog.getMenu().refresh();
	}
}
