/*
 * Action whose execute calls onShow on the screen returned by GameManager.getScreen.
 */
package app.map;

public final class ShowMainMenuAction implements ActionHandler {

    public final void execute() {
				GameManager.getScreen().onShow();
		}

	ShowMainMenuAction(IslandMapScreen islandMapScreen) {
	}
}
