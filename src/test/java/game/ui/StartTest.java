/*
 * Checks what works before any login on a freshly started MIDlet. It covers the login screen, the
 * sound thread and its players, sound playback and volume, drifting clouds, the scaled
 * trigonometry and geometry helpers, and tiled drawing inside a clip. It also covers saved values
 * and avatars, and the messages shown when there is no connection. Sounds go through
 * SampledAudioPlayer, which starts by firing STARTED to its listeners and implements VolumeControl
 * itself.
 */
package game.ui;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs that need no server: start, sound, sky, geometry, tiles, saved values. */
public class StartTest {
	@BeforeClass
	public static void start() throws Exception {
		Client.start();
	}

	@Test
	public void opensLoginAndRunsSounds() {
		assertSame(GameController.getSession(), GameController.getConnectionState());
		assertTrue(SoundManager.getRunning());
		assertTrue(SoundManager.getThread().isAlive());
		assertEquals(3, SoundManager.getPlayers().length);
	}

	@Test
	public void playsEachSoundByIndexAtTheVolume() throws Exception {
		boolean[] started = new boolean[1];
		// The listener sets the flag when a STARTED event arrives; start sends that event to every
		// listener.
		PlayerListener listener = (player, event, data) -> started[0] |= event.equals(PlayerListener.STARTED);
		SoundManager.getPlayers()[1].addPlayerListener(listener);
		SoundManager.queueSound(1);
		Client.waitFor(() -> started[0]);
		// At the default volume player 1 has level 60. The cast works because the player is its
		// own VolumeControl.
		assertEquals(60, ((javax.microedition.media.control.VolumeControl) SoundManager.getPlayers()[1]).getLevel());
		// at volume 0 a queued sound is dropped unplayed
		started[0] = false;
		SoundManager.changeVolume(0);
		SoundManager.queueSound(1);
		// The pending index returns to −1 once the queued sound is taken. At volume 0 it is taken
		// without starting, so the flag stays false.
		Client.waitFor(() -> SoundManager.getPendingSound() == -1);
		// Volume 3 is restored before the assertion so that later sounds play again.
		SoundManager.changeVolume(3);
		assertFalse(started[0]);
	}

	@Test
	public void cloudsDriftAndWrap() throws Exception {
		int width = CloudLayer.getCloudImages()[0].getWidth();
		// Cloud 0 is placed one pixel inside the right edge. Once it wraps to a negative x, it
		// should sit almost its full width off the left side: more than width − 20 to the left.
		CloudLayer.getCloudX()[0] = GameController.getScreenWidth() - 1;
		Client.waitFor(() -> CloudLayer.getCloudX()[0] < 0);
		assertTrue(CloudLayer.getCloudX()[0] < -width + 20);
		int x = CloudLayer.getCloudX()[1];
		// Cloud 1 keeps moving, so its x changes.
		Client.waitFor(() -> CloudLayer.getCloudX()[1] != x);
	}

	@Test
	public void trigonometryAndGeometry() {
		GameUtil.initTables();
		// Results are scaled by 1024: sin 30° = 0.5 × 1024 = 512 and cos 180° = −1024.
		assertEquals(512, GameUtil.sin(30));
		assertEquals(-1024, GameUtil.sin(-90));
		assertEquals(512, GameUtil.cos(60));
		assertEquals(-1024, GameUtil.cos(180));
		assertEquals(45, GameUtil.atan2(1024, 1024));
		// Angles come back in whole degrees: (−10, 0) gives 180 and (0, 0) gives 270.
		assertEquals(180, GameUtil.atan2(-10, 0));
		assertEquals(270, GameUtil.atan2(0, 0));
		// The 3-4-5 triangle gives a distance of 5.
		assertEquals(5, GameUtil.distance(0, 0, 3, 4));
		// The corner (0, 0) counts as inside but x 10 of a 10-wide box does not. Rectangles that
		// touch at x 10 intersect, while a one-pixel gap at 11 does not.
		assertTrue(GameUtil.containsPoint(0, 0, 0, 0, 10, 10));
		assertFalse(GameUtil.containsPoint(10, 5, 0, 0, 10, 10));
		assertTrue(GameUtil.rectsIntersect(0, 0, 10, 10, 10, 0, 5, 5));
		assertFalse(GameUtil.rectsIntersect(0, 0, 10, 10, 11, 0, 5, 5));
		byte[] png = GameUtil.readResourceBytes("/gui/arrowRed.png");
		// A PNG file starts with 0x89 'P' 'N', so the big-endian short read at offset 1 is 0x504E.
		assertEquals(0x504E, GameUtil.readUnsignedShort(1, png));
		assertNull(GameUtil.readResourceBytes("/none.png"));
		// Read unsigned, bytes 1 and 0xFF give 256 + 255 = 511.
		assertEquals(511, GameUtil.readUnsignedShort(0, new byte[] { 1, (byte) 0xFF }));
	}

	@Test
	public void tilesFillOnlyTheClip() throws Exception {
		Image image = Image.createImage(200, 100);
		Graphics g = image.getGraphics();
		g.setClip(0, 0, 30, 100);
		// on the event thread, whose paint shares the saved clip
		boolean[] done = new boolean[1];
		Display.getDisplay(TerrainMidlet.getInstance()).callSerially(() -> {
			// The 150×50 fill at (10, 10) is cut by the 30-wide clip. x 20 is painted 0x203040; x
			// 40 lies outside the clip and x 5 lies left of the fill, so both stay white.
			TileBackground.fillTiled(g, 10, 10, 150, 50);
			done[0] = true;
		});
		Client.waitFor(() -> done[0]);
		// fillTiled leaves the clip it was given in place.
		assertEquals(30, g.getClipWidth());
		int[] px = new int[3];
		image.getRGB(px, 0, 1, 20, 20, 1, 1);
		image.getRGB(px, 1, 1, 40, 20, 1, 1);
		image.getRGB(px, 2, 1, 5, 20, 1, 1);
		assertEquals(0x203040, px[0] & 0xFFFFFF);
		assertEquals(0xFFFFFF, px[1] & 0xFFFFFF);
		assertEquals(0xFFFFFF, px[2] & 0xFFFFFF);
	}

	@Test
	public void savedValuesAndLocalAvatars() throws Exception {
		AvatarStore.saveString("note", "xin chào");
		assertEquals("xin chào", AvatarStore.readString("note"));
		// A missing key reads as an empty string, and as 0 for a byte.
		assertEquals("", AvatarStore.readString("missing"));
		// Only the low 8 bits are kept: 300 − 256 = 44, and 200 reads back signed as 200 − 256 =
		// −56.
		AvatarStore.saveByte("b", 300);
		assertEquals(44, AvatarStore.readByte("b"));
		AvatarStore.saveByte("b", 200);
		assertEquals(-56, AvatarStore.readByte("b"));
		assertEquals(0, AvatarStore.readByte("missing"));
		// from the bundle, then the cache
		AvatarEntry bundled = AvatarStore.getAvatar((short) 1);
		assertEquals(1, bundled.id);
		assertEquals("PNG", new String(bundled.imageData, 1, 3));
		// The second call returns the cached entry itself.
		assertSame(bundled, AvatarStore.getAvatar((short) 1));
		// from the record store
		AvatarEntry saved = new AvatarEntry();
		saved.id = 7;
		saved.data = GameUtil.readResourceBytes("/av/1.png");
		// saveAvatar writes the data to the avi7 record store, which exists afterwards and which
		// getAvatar reads for id 7.
		AvatarStore.saveAvatar(saved);
		assertEquals("PNG", new String(AvatarStore.getAvatar((short) 7).imageData, 1, 3));
		RecordStore.openRecordStore("avi7", false).closeRecordStore();
	}

	@Test
	public void failedSendAndKickBeforeLoginLeadToMenu() throws Exception {
		// no connection yet: the message does not go out
		new ConnectListener(5, "x").execute();
		Client.ok("Kết nối thất bại");
		// kickPlayer shows the kick message, after which the menu becomes current.
		ServerManager.getInstance().kickPlayer(0);
		Client.ok("Bạn bị kick bởi chủ bàn");
		Client.waitFor(() -> GameController.getConnectionState() == GameController.getMenu());
		GameController.getSession().refreshCursor();
	}
}
