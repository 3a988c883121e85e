/*
 * Covers the shop, the top-up, the avatar store and the practice game on one logged-in client. The
 * tests run in name order, so each picks up the screen and coins the last one left. Purchases and
 * avatar fetches go to the game server, while the top-up message is refused.
 */
package bgxg.core;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {
	@ClassRule
	public static final ExternalResource client = Client.rule(true);

	@Test
	public void aBuyingSendsThePurchaseUntilTheCoinsRunOut() throws Exception {
		Client.login("alice");
		Client.menu("C\u1eeda h\u00e0ng");
		// One LEFT press moves the shop's selection to item 3, whose purchase leaves 0 coins.
		Client.press(Canvas.LEFT);
		assertEquals(3, ItemShop.selected);
		Client.press(Client.LEFT_SOFT);
		Client.waitForDialog("Mua th\u00e0nh c\u00f4ng. B\u1ea1n c\u00f2n 0 xu.");
		assertEquals(0, TerrainMidlet.player.coins);
		// Opening the shop again with 0 coins refuses the purchase.
		Client.menu("C\u1eeda h\u00e0ng");
		Client.press(Client.LEFT_SOFT);
		Client.waitForDialog("B\u1ea1n ch\u01b0a \u0111\u1ee7 ti\u1ec1n \u0111\u1ec3 mua, vui l\u00f2ng quay l\u1ea1i sau.");
	}

	@Test
	public void bTopUpIsRefusedByTheBillingAndCheckReturnsToTheMenu() throws Exception {
		Client.menu("N\u1ea1p ti\u1ec1n");
		Client.press(Client.LEFT_SOFT);
		Client.waitForDialog("Kh\u00f4ng th\u1ec3 g\u1eedi tin nh\u1eafn n\u1ea1p ti\u1ec1n. Xin ki\u1ec3m tra ti\u1ec1n v\u00e0 th\u1eed kh\u1edfi \u0111\u1ed9ng l\u1ea1i game.");
		Client.menu("N\u1ea1p ti\u1ec1n");
		GameController.chatList.update();
		Client.fire();
		assertSame(GameController.mainMenu, GameController.currentScreen);
	}

	@Test
	public void cAvatarsComeFromTheBundleOrTheServerWhoseAnswerIsSaved() throws Exception {
		// Avatar 1 is bundled; its data begins with the PNG signature, whose bytes 1 to 3 spell
		// PNG.
		assertEquals(1, PrefStore.getSprite((short) 1).id);
		assertEquals("PNG", new String(PrefStore.getSprite((short) 1).data, 1, 3));
		assertEquals("", PrefStore.loadString("avi7"));
		// Avatar 7 is not bundled, so getSprite asks the server, and the answer is saved later
		// under avi7. After release, the next getSprite is served from that saved string.
		PrefStore.getSprite((short) 7);
		Client.waitFor(() -> PrefStore.loadString("avi7").indexOf("PNG") == 1);
		PrefStore.release();
		assertEquals("PNG", new String(PrefStore.getSprite((short) 7).data, 1, 3));
		PrefStore.saveString("k", "v\u1ecb");
		assertEquals("v\u1ecb", PrefStore.loadString("k"));
		// Bytes are stored signed, so 200 reads back as 200 - 256 = -56, and a key never saved
		// reads 0.
		PrefStore.saveByte("b", 200);
		assertEquals(-56, PrefStore.loadByte("b"));
		assertEquals(0, PrefStore.loadByte("none"));
	}

	@Test
	public void dThePracticeShowsItsHintsInOrderAndEndsInTheMenu() throws Exception {
		Client.menu("Ch\u01a1i th\u1eed");
		Client.waitForDialog("D\u00f9ng c\u00e1c ph\u00edm m\u0169i t\u00ean qua l\u1ea1i \u0111\u1ec3 \u0111i\u1ec1u khi\u1ec3n nh\u00e2n v\u1eadt. H\u00e3y th\u1eed xem.");
		// Each hint must be closed with FIRE before the next one; the first close sets step 1.
		Client.fire();
		assertEquals(1, DialogManager.step);
		GameController canvas = GameController.getInstance();
		// Pressing LEFT through the canvas's key code moves the character, which brings up the
		// next dialog; the key is released once the dialog shows.
		canvas.keyPressed(canvas.getKeyCode(Canvas.LEFT));
		Client.waitFor(() -> GameController.activeDialog != null);
		canvas.keyReleased(canvas.getKeyCode(Canvas.LEFT));
		Client.waitForDialog("D\u00f9ng c\u00e1c ph\u00edm m\u0169i t\u00ean l\u00ean xu\u1ed1ng \u0111\u1ec3 nh\u1eafm. Nh\u1ea5n v\u00e0 gi\u1eef ph\u00edm gi\u1eefa \u0111\u1ec3 canh l\u1ef1c v\u00e0 b\u1eafn.");
		Client.fire();
		Client.waitForDialog("H\u00e3y c\u1ed1 g\u1eafng b\u1eafn r\u01a1i t\u00ean l\u00ednh \u0111\u1ed1i th\u1ee7 c\u1ee7a b\u1ea1n");
		Client.fire();
		// Closing the third hint starts phase 2, and the completion dialog belongs to phase 3.
		assertEquals(2, DialogManager.phase);
		Client.fire();
		Client.waitForDialog("B\u1ea1n \u0111\u00e3 ho\u00e0n th\u00e0nh ph\u1ea7n luy\u1ec7n t\u1eadp.");
		assertEquals(3, DialogManager.phase);
		Client.fire();
		assertSame(GameController.mainMenu, GameController.currentScreen);
		// Closing the completion dialog resets phase to 0 and ready to false.
		assertEquals(0, DialogManager.phase);
		assertFalse(DialogManager.ready);
	}
}
