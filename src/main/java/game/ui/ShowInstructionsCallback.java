/*
 * Shows the aiming and firing instructions, with ShowHintCallback as the follow-up, which chains
 * on to the hint and then to battle state 2.
 */
package game.ui;

public final class ShowInstructionsCallback implements Command {
    ShowInstructionsCallback(BattleState battleState) {
    }

    @Override
    public final void execute() {
        GameController.showMessage("Dùng các phím mũi tên lên xuống để nhắm. Nhấn và giữ phím giữa để canh lực và bắn.", new ShowHintCallback(this));
    }
}
