/*
 * Command that switches BattleState to state 3 when run.
 */
package game.ui;

public final class StateThreeCallback implements Command {
    StateThreeCallback(BattleState battleState) {
    }

    @Override
    public final void execute() {
        BattleState.setState(3);
    }
}
