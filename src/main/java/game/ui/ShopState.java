package game.ui;

import javax.microedition.lcdui.Canvas;

/**
 * The shop popup: the left and right keys choose a good, "Mua" buys it. The goods are the
 * entries of prices from baseIndex on; the server numbers them from 0.
 */
public class ShopState extends Dialog {
	private static final String[] goods = { "Máu", "Khiên", "Bom", "Tên lửa" };
	private static final int[] prices = { 100, 200, 300, 500 };
	private static final int baseIndex = 0;
	private static int selectedIndex = baseIndex;

	ShopState() {
		leftCommand = new MenuCommand("Mua", new PurchaseCallback(this));
		rightCommand = new MenuCommand("Đóng", new DismissDialogCallback());
	}

	public static int[] getPrices() {
		return prices;
	}

	public static int getSelectedIndex() {
		return selectedIndex;
	}

	public static int getBaseIndex() {
		return baseIndex;
	}

	public void refresh() {
		show("< " + goods[selectedIndex - baseIndex] + ": " + prices[selectedIndex] + " xu >", leftCommand,
				centerCommand, rightCommand);
		super.refresh();
	}

	public void handleInput() {
		if (pressed == Canvas.LEFT || pressed == Canvas.RIGHT) {
			int count = prices.length - baseIndex;
			selectedIndex = baseIndex + (selectedIndex - baseIndex + (pressed == Canvas.LEFT ? count - 1 : 1)) % count;
			refresh();
		}
		super.handleInput();
	}
}
