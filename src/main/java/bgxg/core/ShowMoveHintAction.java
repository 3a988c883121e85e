/*
 * Shows a control hint text and passes an EnableMoveAction as the command attached to the message.
 */
package bgxg.core;

public final class ShowMoveHintAction implements Command {

	    public final void execute() {
						GameController.showMessage(
										"Dùng các phím mũi tên qua lại để điều khiển nhân vật. Hãy thử xem.",
										new EnableMoveAction(this));
				}

	ShowMoveHintAction(DialogManager dialogs) {

	}
}
