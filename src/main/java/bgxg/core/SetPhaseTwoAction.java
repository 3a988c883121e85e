/*
 * Moves DialogManager's phase to 2, ending the chain of messages begun by ShowControlsAction.
 */
package bgxg.core;

public final class SetPhaseTwoAction implements Command {
	SetPhaseTwoAction(ShowHintAction showhintaction) {
	}

	public final void execute() {
		DialogManager.phase = 2;
	}
}
