/*
 * Buys the shop's selected item only when the midlet's coins cover its price, then shows a waiting
 * notice; otherwise it shows a not-enough-money message.
 */
package game.ui;

public final class PurchaseCallback implements Command {
    PurchaseCallback(ShopState shopState) {
    }

    @Override
    public final void execute() {
        if (TerrainMidlet.getInstance().coins >= ShopState.getPrices()[ShopState.getSelectedIndex()]) {
            // The item index sent is relative to the base index, e.g. selected 5 with base 3 sends
            // 2.
            FriendService.getInstance().purchase((byte)(ShopState.getSelectedIndex() - ShopState.getBaseIndex()));
            GameController.showWaiting("Đang giao dịch...");
        } else {
            GameController.showMessage("Bạn chưa đủ tiền để mua, vui lòng quay lại sau.");
        }
    }
}
