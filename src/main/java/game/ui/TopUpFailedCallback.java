/*
 * Command that shows a fixed text message through GameController when executed; its owner argument
 * is discarded.
 */
package game.ui;

public final class TopUpFailedCallback implements Command {

    TopUpFailedCallback(ScreenOwner owner) {
    }

    @Override
    public final void execute() {
        GameController.showMessage("Kh\u00f4ng th\u1ec3 g\u1edfi tin nh\u1eafn n\u1ea1p ti\u1ec1n. Xin ki\u1ec3m tra ti\u1ec1n v\u00e0 th\u1eed kh\u1edfi \u0111\u1ed9ng l\u1ea1i game.");
    }
}
