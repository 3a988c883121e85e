package bgxg.core;

/**
 * Closes the dialog, then updates the game screen if there is no session,
 * otherwise the main screen.
 */
public final class RefreshStateCommand implements Command {

	RefreshStateCommand(OnlineManager parent) {}

	public final void execute() {
		// The dialog is closed in both branches; only the screen to refresh depends on the
		// session.
		GameController.clearDialogs();
		if (Session.getCurrent() == null) GameController.getScreen().update();
		else GameController.getMainScreen().update();
	}
}
