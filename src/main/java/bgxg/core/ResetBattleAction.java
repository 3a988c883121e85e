/*
 * Returns DialogManager to phase 0 with ready cleared, then opens the main menu.
 */
package bgxg.core;

public final class ResetBattleAction implements Command {
	ResetBattleAction(DialogManager dialogmanager) {
	}

	public final void execute() {
		DialogManager.phase = 0;
		DialogManager.ready = false;
		GameController.mainMenu.show();
	}
}
