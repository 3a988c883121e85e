package app.map;

/**
 * Menu action that asks GameManager to refresh. The screen argument is not kept.
 */
public final class RefreshAction implements ActionHandler {
	RefreshAction(RefreshScreen screen) {
	}

	public final void execute() {
		GameManager.refresh();
	}
}
