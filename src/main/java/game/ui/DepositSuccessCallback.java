/*
 * Command that shows a fixed text message through GameController when executed; the owner passed
 * in is not kept.
 */
package game.ui;

public final class DepositSuccessCallback implements Command {

    DepositSuccessCallback(ScreenOwner owner) {
    }

    @Override
    public final void execute() {
        GameController.showMessage("\u0110\u00e3 n\u1ea1p ti\u1ec1n xong. Xin ch\u1edd tin nh\u1eafn x\u00e1c nh\u1eadn. L\u01b0u \u00fd b\u1ea1n ch\u1ec9 n\u1ea1p \u0111\u01b0\u1ee3c 3 l\u1ea7n trong 5 ph\u00fat.");
    }
}
