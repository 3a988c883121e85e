/*
 * Command that switches BattleState to state 2 when run.
 */
package game.ui;

public final class StateTwoCallback implements Command {
    StateTwoCallback(ShowHintCallback showHintCallback) {
    }

    @Override
    public final void execute() {
        BattleState.setState(2);
    }
}
