/*
 * Resets BattleState to state 0, clears its waiting flag, and then refreshes the main menu.
 */
package game.ui;

public final class ResetCallback implements Command {
    ResetCallback(BattleState battleState) {
    }

    @Override
    public final void execute() {
        BattleState.setState(0);
        BattleState.setWaiting(false);
        GameController.getMainMenu().refresh();
    }
}
