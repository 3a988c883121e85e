/*
 * Command whose execute does nothing; its constructor argument is ignored.
 */
package game.ui;

public final class NoOpAction implements Command {

	NoOpAction(BattleState battleState) {
	}

	public final void execute() {
	}
}
