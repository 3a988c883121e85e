/*
 * Tests the client after startup: the main screen, background sound and player id, and that each
 * main-menu line reaches its screen or popup. It also covers game ID registration, the tutorial
 * step, sound playback and volume, and cloud wrapping. Further cases check the integer
 * trigonometry and geometry helpers, avatars from the bundle, saved records or the server, and
 * saved values. All the tests share the one MIDlet started by Client.start and read its static
 * state directly.
 */
package app.map;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Controllable;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
	private static RefreshScreen main;

	@BeforeClass
	public static void start() throws Exception {
		Client.start();
		main = (RefreshScreen) GameManager.getScreen();
	}

	@Test
	public void opensMainScreenWithSoundsAndPlayerId() {
		assertSame(GameManager.getScreen(), GameManager.currentScreen);
		assertTrue(SoundManager.isPlaying());
		assertTrue(SoundManager.getPlayerThread().isAlive());
		assertTrue(Account.player.userId >= 1000);
	}

	@Test
	public void mainScreenReachesEachScreen() throws Exception {
		Client.choose(main, "T\u00e0i kho\u1ea3n");
		Client.waitForDialog("ID: " + Account.player.userId);
		Client.press(GameScreen.SOFT_RIGHT);
		assertNull(GameManager.activeDialog);

		Client.choose(main, "Tho\u00e1t");
		Client.waitForDialog("B\u1ea1n mu\u1ed1n tho\u00e1t tr\u00f2 ch\u01a1i?");
		Client.press(GameScreen.SOFT_RIGHT);
		assertNull(GameManager.activeDialog);

		Client.choose(main, "B\u1ea1n b\u00e8");
		assertSame(GameManager.members, GameManager.currentScreen);
		Client.press(GameScreen.SOFT_RIGHT);
		assertSame(main, GameManager.currentScreen);

		Client.choose(main, "H\u1ed9p th\u01b0");
		assertSame(GameManager.inbox, GameManager.currentScreen);
		Client.press(GameScreen.SOFT_LEFT);
		assertTrue(GameManager.activeDialog instanceof MenuScreen);
		Client.press(GameScreen.SOFT_RIGHT);
		assertNull(GameManager.activeDialog);
		Client.press(GameScreen.SOFT_RIGHT);
		assertSame(main, GameManager.currentScreen);

		// the popup list's own close: BackAction
		MenuScreen popup = new MenuScreen("", true);
		popup.onShow();
		Client.press(GameScreen.SOFT_RIGHT);
		assertNull(GameManager.activeDialog);

		// refresh connects again only when the connection is lost
		int id = Account.player.userId;
		// With the connection still up, the left soft key leaves the user id unchanged, so no new
		// login took place.
		Client.press(GameScreen.SOFT_LEFT);
		assertEquals(id, Account.player.userId);
	}

	@Test
	public void accountRegistersAGameIdByTextMessage() throws Exception {
		Client.choose(main, "T\u00e0i kho\u1ea3n");
		// A taken name gets the in-use popup; a free one gets the offer to send a registration
		// text, which then fails.
		Account.player.input.setText("bobby");
		Client.press(GameScreen.SOFT_LEFT);
		Client.waitForDialog("Game ID n\u00e0y \u0111\u00e3 b\u1ecb ng\u01b0\u1eddi kh\u00e1c s\u1eed d\u1ee5ng. Xin ch\u1ecdn Game ID kh\u00e1c.");
		Client.press(Canvas.FIRE);
		Client.choose(main, "T\u00e0i kho\u1ea3n");
		Account.player.input.setText("dave");
		Client.press(GameScreen.SOFT_LEFT);
		Client.waitForDialog("G\u1eedi tin nh\u1eafn \"GAME DK dave\" t\u1edbi 8700?");
		// the billing stand-in refuses the text message
		Client.press(GameScreen.SOFT_LEFT);
		Client.waitForDialog("Kh\u00f4ng th\u1ec3 g\u1edfi tin nh\u1eafn \u0111\u0103ng k\u00fd. Xin ki\u1ec3m tra ti\u1ec1n v\u00e0 th\u1eed kh\u1edfi \u0111\u1ed9ng l\u1ea1i game.");
		Client.press(Canvas.FIRE);
		assertNull(GameManager.activeDialog);
	}

	@Test
	public void tutorialShowsItsHintAndSetsItsStep() throws Exception {
		Client.choose(main, "Ch\u01a1i th\u1eed");
		assertTrue(GameManager.currentScreen instanceof GameSession);
		Client.waitForDialog("D\u00f9ng c\u00e1c ph\u00edm m\u0169i t\u00ean qua l\u1ea1i \u0111\u1ec3 \u0111i\u1ec1u khi\u1ec3n nh\u00e2n v\u1eadt. H\u00e3y th\u1eed xem.");
		// step is 0 while the hint is open and goes to 1 when it is dismissed. The centre key
		// leaves it at 1, and it returns to 0 when the right soft key goes back to the main
		// screen.
		assertEquals(0, GameSession.step);
		Client.press(Canvas.FIRE);
		assertNull(GameManager.activeDialog);
		assertEquals(1, GameSession.step);
		Client.press(Canvas.FIRE); // the idle centre key
		assertEquals(1, GameSession.step);
		Client.press(GameScreen.SOFT_RIGHT);
		assertSame(main, GameManager.currentScreen);
		assertEquals(0, GameSession.step);
	}

	@Test
	public void soundsPlayByIndexAtTheSetVolume() throws Exception {
		boolean[] started = new boolean[1];
		// The listener flags STARTED events on player 1, so the test can see that a sound really
		// began.
		SoundManager.getPlayers()[1].addPlayerListener((player, event, data) -> started[0] |= event.equals(PlayerListener.STARTED));
		SoundManager.requestSound(1);
		Client.waitFor(() -> started[0]);
		assertEquals(60, ((VolumeControl) ((Controllable) SoundManager.getPlayers()[1]).getControl("VolumeControl")).getLevel());
		// at volume 0 a request is dropped unplayed
		started[0] = false;
		SoundManager.applyVolume(0);
		SoundManager.requestSound(1);
		Client.waitFor(() -> SoundManager.getSoundIndex() == -1);
		// started is still false after volume 3 is applied, which shows the request made at 0
		// never reached the player.
		SoundManager.applyVolume(3);
		assertFalse(started[0]);
	}

	@Test
	public void cloudsDriftAndWrap() {
		// the frame loop moves them too: cloud 1 has wrapped to just left of the screen
		int[] x = CloudLayer.getCloudX();
		// Putting cloud 1 at the world width makes the next move wrap it to a negative x, no
		// further left than its own image is wide.
		x[1] = GameManager.getWorldWidth();
		CloudLayer.moveClouds();
		assertTrue(x[1] < 0 && x[1] >= -CloudLayer.getCloudImages()[1].getWidth());
		// Painting into a 176 by 176 image only checks that the layer draws without throwing.
		CloudLayer.paint(Image.createImage(176, 176).getGraphics());
	}

	@Test
	public void trigonometryGeometryAndResources() {
		GameUtils.initTables();
		// Angles are in degrees and results are scaled by 1024, so sin 30 gives 512 and cos 0
		// gives 1024.
		assertEquals(512, GameUtils.sin(30));
		assertEquals(512, GameUtils.sin(150));
		assertEquals(-512, GameUtils.sin(210));
		assertEquals(-512, GameUtils.sin(330));
		assertEquals(512, GameUtils.cos(60));
		assertEquals(-512, GameUtils.cos(120));
		assertEquals(1024, GameUtils.cos(0));
		// angle covers all four quadrants, so (1,1) gives 45, (-1,-1) gives 225, and the +y axis
		// gives 90.
		assertEquals(45, GameUtils.angle(1, 1));
		assertEquals(135, GameUtils.angle(-1, 1));
		assertEquals(225, GameUtils.angle(-1, -1));
		assertEquals(315, GameUtils.angle(1, -1));
		assertEquals(90, GameUtils.angle(0, 5));
		assertEquals(270, GameUtils.angle(0, -5));
		assertEquals(5, GameUtils.distance(0, 0, 3, 4));
		assertEquals(0, GameUtils.distance(2, 2, 2, 2));
		assertEquals(4, GameUtils.distance(0, 0, 0, 4));
		assertEquals(1, GameUtils.distance(0, 0, 1, 0));
		assertTrue(GameUtils.pointInRect(0, 0, 0, 0, 10, 10));
		// A point on the far edge, with x equal to left plus width, is outside the rectangle,
		// while the top-left corner is inside.
		assertFalse(GameUtils.pointInRect(10, 5, 0, 0, 10, 10));
		assertTrue(GameUtils.rectsOverlap(0, 0, 10, 10, 10, 10, 5, 5));
		assertFalse(GameUtils.rectsOverlap(0, 0, 10, 10, 11, 0, 5, 5));
		byte[] wav = GameUtils.readResource("/fire.wav");
		assertEquals("RIFF", new String(wav, 0, 4));
		assertNull(GameUtils.readResource("/none.wav"));
		// Bytes 1 and 2 from offset 1 read big-endian as 1*256+2 = 258.
		assertEquals(258, GameUtils.readUnsignedShort(1, new byte[] { 9, 1, 2 }));
	}

	@Test
	public void avatarsComeFromBundleRecordOrServer() throws Exception {
		// Item 1 comes from the bundle with PNG data. Item 7 is missing at first, so it comes back
		// without data while the server is asked, and the answer is saved as the avi7 record.
		assertEquals(1, ItemStore.loadItem((short) 1).id);
		assertEquals("PNG", new String(ItemStore.loadItem((short) 1).data, 1, 3));
		assertEquals("", ItemStore.loadString("avi7"));
		Item asked = ItemStore.loadItem((short) 7);
		assertNull(asked.data);
		Client.waitFor(() -> ItemStore.loadString("avi7").startsWith("PNG", 1));
		// Emptying the cache makes the next load read the saved record, which gives a new item
		// with the same id and PNG data.
		ItemStore.setItems(new java.util.Hashtable());
		Item saved = ItemStore.loadItem((short) 7);
		assertNotSame(asked, saved);
		assertEquals(7, saved.id);
		assertEquals("PNG", new String(saved.data, 1, 3));
		// no record and no server answer yet: a bare item stands in, asked for once
		assertSame(ItemStore.loadItem((short) 8), ItemStore.loadItem((short) 8));
	}

	@Test
	public void savedValuesRoundTrip() {
		ItemStore.saveString("name", "Nh\u00e0");
		// Strings round-trip through the default charset, and bytes come back signed, so 200 reads
		// as 200-256 = -56; a missing key gives 0.
		assertEquals(new String("Nh\u00e0".getBytes()), ItemStore.loadString("name"));
		ItemStore.saveByte("b", 200);
		assertEquals(-56, ItemStore.loadByte("b"));
		assertEquals(0, ItemStore.loadByte("nothing"));
	}
}
