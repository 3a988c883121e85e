/*
 * Plays carol's session on the main menu in name order. It buys until her coins run out, has the
 * top-up SMS refused, steps through the practice hints, waits for an avatar download, then reads
 * the account and exits. Each test opens one menu line through open and leaves the main menu
 * current for the next. The account test reads the 0 coins the shop test left, and it exits last.
 */
package game.ui;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** carol on the main menu: shop, top-up, practice, account, avatars, exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	@BeforeClass
	public static void start() throws Exception {
		// One login serves every test. carol is the third account the server adds, with 1000
		// coins.
		Client.login("carol");
	}

	private static void open(String line) throws Exception {
		Client.choose(GameController.getMainMenu(), line);
	}

	@Test
	public void a_theShopSellsWhileTheCoinsLast() throws Exception {
		open("Cửa hàng");
		// The shop opens on its first item, and its centre command shows carol's current coins.
		assertEquals("< Máu: 100 xu >", Client.dialogText());
		assertEquals("1000 xu", ((Dialog) GameController.activeDialog).centerCommand.label);
		// LEFT moves to the item priced 500.
		Client.press(Canvas.LEFT);
		assertEquals("< Tên lửa: 500 xu >", Client.dialogText());
		Client.press(BaseScreen.SOFT_LEFT);
		// Each purchase goes through the server, which subtracts the price and reports what is
		// left: 1000 − 500 = 500, then 500 − 500 = 0.
		Client.ok("Mua thành công. Bạn còn 500 xu.");
		// FIRE closes the success message and SOFT_LEFT buys the same item again.
		Client.press(Canvas.FIRE, BaseScreen.SOFT_LEFT);
		Client.ok("Mua thành công. Bạn còn 0 xu.");
		assertEquals(0, TerrainMidlet.getInstance().coins);
		Client.press(Canvas.FIRE, BaseScreen.SOFT_LEFT);
		// With 0 coins, less than 500, the server answers ERROR with this text and the coins stay
		// at 0.
		Client.ok("Bạn chưa đủ tiền để mua, vui lòng quay lại sau.");
		// the coins key does nothing but close; "Đóng" closes
		Client.press(Canvas.FIRE, Canvas.FIRE);
		assertNull(GameController.activeDialog);
		Client.press(Canvas.FIRE, BaseScreen.SOFT_RIGHT);
		assertNull(GameController.activeDialog);
	}

	@Test
	public void b_theTopUpSmsIsRefused() throws Exception {
		// SOFT_LEFT confirms the top-up. The SMS send throws, so the failure message appears.
		open("Nạp tiền");
		Client.press(BaseScreen.SOFT_LEFT);
		Client.ok("Kh\u00f4ng th\u1ec3 g\u1edfi tin nh\u1eafn n\u1ea1p ti\u1ec1n. Xin ki\u1ec3m tra ti\u1ec1n v\u00e0 th\u1eed kh\u1edfi \u0111\u1ed9ng l\u1ea1i game.");
		Client.press(Canvas.FIRE, BaseScreen.SOFT_RIGHT);
		assertNull(GameController.activeDialog);
		// Closing returns to the main menu with no dialog open.
		assertSame(GameController.getMainMenu(), GameController.getConnectionState());
	}

	@Test
	public void c_thePracticeShowsItsHintsInOrder() throws Exception {
		open("Chơi thử");
		// Choosing practice makes a BattleState current and opens on its first hint.
		assertTrue(GameController.getConnectionState() instanceof BattleState);
		Client.ok("D\u00f9ng c\u00e1c ph\u00edm m\u0169i t\u00ean qua l\u1ea1i \u0111\u1ec3 \u0111i\u1ec1u khi\u1ec3n nh\u00e2n v\u1eadt. H\u00e3y th\u1eed xem.");
		// the centre key does nothing before aiming is taught
		Client.press(Canvas.FIRE);
		Client.hold(2, () -> GameController.activeDialog != null);
		Client.ok("Dùng các phím mũi tên lên xuống để nhắm. Nhấn và giữ phím giữa để canh lực và bắn.");
		Client.ok("Hãy cố gắng bắn rơi tên lính đối thủ của bạn");
		// Shooting is only possible once the centre command's label has changed. Pressing it then
		// ends the practice.
		Client.waitFor(() -> "Bắn".equals(BattleState.getCurrent().centerCommand.label));
		Client.press(Canvas.FIRE);
		Client.ok("Bạn đã hoàn thành phần luyện tập.");
		// Finishing the practice returns to the main menu.
		assertSame(GameController.getMainMenu(), GameController.getConnectionState());
		// leaving: "Không" stays, "Có" goes back to the menu
		Client.press(Canvas.FIRE);
		// FIRE reopens the practice, which starts over at its first hint.
		Client.ok("D\u00f9ng c\u00e1c ph\u00edm m\u0169i t\u00ean qua l\u1ea1i \u0111\u1ec3 \u0111i\u1ec1u khi\u1ec3n nh\u00e2n v\u1eadt. H\u00e3y th\u1eed xem.");
		Client.press(BaseScreen.SOFT_RIGHT);
		assertEquals("Thoát luyện tập?", Client.dialogText());
		Client.press(BaseScreen.SOFT_RIGHT, BaseScreen.SOFT_RIGHT, BaseScreen.SOFT_LEFT);
		assertSame(GameController.getMainMenu(), GameController.getConnectionState());
	}

	@Test
	public void d_anAvatarComesFromTheServerAndIsSaved() throws Exception {
		// Avatar 9 has no data at first, so getAvatar asks for it. The server's AVATAR answer
		// carries a generated PNG, which the client saves.
		AvatarEntry avatar = AvatarStore.getAvatar((short) 9);
		assertNull(avatar.data);
		Client.waitFor(() -> {
			try {
				// Opening with create false throws while the avi9 store is missing, so the wait
				// polls until the store has been created.
				RecordStore.openRecordStore("avi9", false).closeRecordStore();
				return true;
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void e_theAccountShowsAndTheGameExits() throws Exception {
		open("Tài khoản");
		// The dialog shows name, id 3 and the coins the shop test left.
		assertEquals("Tên: carol\nID: 3\nXu: 0", Client.dialogText());
		Client.press(BaseScreen.SOFT_RIGHT);
		assertNull(GameController.activeDialog);
		// SOFT_RIGHT on the bare main menu asks whether to exit. The first SOFT_RIGHT answer
		// closes the question; the next SOFT_RIGHT asks again and SOFT_LEFT confirms.
		Client.press(BaseScreen.SOFT_RIGHT);
		assertEquals("Bạn muốn thoát trò chơi?", Client.dialogText());
		Client.press(BaseScreen.SOFT_RIGHT);
		assertNull(GameController.activeDialog);
		Client.press(BaseScreen.SOFT_RIGHT, BaseScreen.SOFT_LEFT);
		// The wait ends once the emulator no longer reports TerrainMidlet as its current MIDlet.
		Client.waitFor(() -> MIDletBridge.getCurrentMIDlet() != TerrainMidlet.getInstance());
	}
}
