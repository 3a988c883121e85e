/*
 * Dismisses all dialogs through the controller; the menu passed to the constructor is not kept.
 */
package bgxg.core;

public final class MainMenuAction implements Command {
	MainMenuAction(FriendSearchMenu friendsearchmenu) {
	}

	public final void execute() {
		GameController.clearDialogs();
	}
}
