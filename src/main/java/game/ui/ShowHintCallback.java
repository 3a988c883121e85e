/*
 * Shows the hint to shoot down the opponent's soldier, handing StateTwoCallback to the message as
 * its follow-up command.
 */
package game.ui;

public final class ShowHintCallback implements Command {
    ShowHintCallback(ShowInstructionsCallback showInstructionsCallback) {
    }

    @Override
    public final void execute() {
        GameController.showMessage("Hãy cố gắng bắn rơi tên lính đối thủ của bạn", new StateTwoCallback(this));
    }
}
