/*
 * Moves DialogManager's shared phase to 3; the manager passed in is not kept.
 */
package bgxg.core;

public final class SetPhaseThreeAction implements Command {
	SetPhaseThreeAction(DialogManager dialogmanager) {
	}

	public final void execute() {
		DialogManager.phase = 3;
	}
}
