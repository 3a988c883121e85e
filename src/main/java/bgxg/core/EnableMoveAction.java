/*
 * Command whose execute sets the DialogManager step to 1.
 */
package bgxg.core;

public final class EnableMoveAction implements Command {

	    public final void execute() {
						DialogManager.setStep(1);
				}

	EnableMoveAction(ShowMoveHintAction hintAction) {
	}
}
