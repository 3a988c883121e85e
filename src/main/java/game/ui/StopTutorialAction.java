/*
 * Calls exit on the current BattleState when executed.
 */
package game.ui;

public final class StopTutorialAction implements Command {

	StopTutorialAction(BattleState battleState) {
	}

	public final void execute() {
		BattleState.getCurrent().exit();
	}
}
