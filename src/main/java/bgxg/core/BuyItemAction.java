/*
 * Sends a purchase for the selected shop item, indexed from the shop's base index, when the
 * player's coins cover its price; otherwise shows a shortage message.
 */
package bgxg.core;

public final class BuyItemAction implements Command {
	BuyItemAction(ItemShop itemshop) {
	}

	public final void execute() {
		if (TerrainMidlet.player.coins >= ItemShop.prices[ItemShop.selected]) {
			NetworkClient.getInstance().buyItem((byte) (ItemShop.selected - ItemShop.baseIndex));
			GameController.showWaiting("Đang giao dịch...");
		} else {
			GameController.showMessage("Bạn chưa đủ tiền để mua, vui lòng quay lại sau.");
		}
	}
}
