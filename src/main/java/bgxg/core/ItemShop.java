package bgxg.core;

import javax.microedition.lcdui.Canvas;

/**
 * The shop popup: the left and right keys choose a good, "Mua" buys it. The goods are the
 * entries of prices from baseIndex on; the server numbers them from 0.
 */
public class ItemShop extends MessageDialog {
	private static final String[] goods = { "M\u00e1u", "Khi\u00ean", "Bom", "T\u00ean l\u1eeda" };
	public static final int[] prices = { 100, 200, 300, 500 };
	public static final int baseIndex = 0;
	public static int selected = baseIndex;

	ItemShop() {
		title = "C\u1eeda h\u00e0ng";
		enterCommand = new MenuCommand("Mua", new BuyItemAction(this));
		closeCommand = new MenuCommand("\u0110\u00f3ng", new ClearScreenAction());
	}

	public void show() {
		show("< " + goods[selected - baseIndex] + ": " + prices[selected] + " xu >", enterCommand, updateCommand, closeCommand);
		super.show();
	}

	public void handleInput() {
		if (pressed == Canvas.LEFT || pressed == Canvas.RIGHT) {
			int count = prices.length - baseIndex;
			selected = baseIndex + (selected - baseIndex + (pressed == Canvas.LEFT ? count - 1 : 1)) % count;
			show();
		}
		super.handleInput();
	}
}
