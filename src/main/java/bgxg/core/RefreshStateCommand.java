package bgxg.core;

/**
 * Closes the dialog, then shows the main menu if there is no session,
 * otherwise the island map.
 */
public final class RefreshStateCommand implements Command {

	RefreshStateCommand(OnlineManager parent) {}

	public final void execute() {
		// The dialog is closed in both branches; only the screen to refresh depends on the
		// session.
		GameController.clearDialogs();
		if (Session.getCurrent() == null) GameController.getMainMenu().update();
		else GameController.getMapScreen().update();
	}
}
