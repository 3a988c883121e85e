package bgxg.core;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.control.VolumeControl;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

public class StartTest {
	@ClassRule
	public static final ExternalResource client = Client.rule(true);

	@Test
	public void opensTheLoginScreenAndRunsTheSoundThread() {
		assertSame(GameController.loginScreen, GameController.currentScreen);
		assertTrue(SoundManager.getThread().isAlive());
		assertEquals(3, SoundManager.getPlayers().length);
	}

	@Test
	public void playsEachSoundByIndexAtTheSetVolume() throws Exception {
		// Volume 4 plays at level 80, while volume 0 leaves level 100. Each wait lasts until the
		// sound thread reports index -1.
		SoundManager.setVolume(4);
		SoundManager.playSound(1);
		Client.waitFor(() -> SoundManager.getSoundIndex() == -1);
		assertEquals(80, ((VolumeControl) SoundManager.getPlayers()[1].getControl("VolumeControl")).getLevel());
		SoundManager.setVolume(0);
		// Player 2 is rewound first so it plays from the start.
		SoundManager.getPlayers()[2].setMediaTime(0);
		SoundManager.playSound(2);
		Client.waitFor(() -> SoundManager.getSoundIndex() == -1);
		assertEquals(100, ((VolumeControl) SoundManager.getPlayers()[2].getControl("VolumeControl")).getLevel());
		SoundManager.setVolume(3);
	}

	@Test
	public void gameUtilsComputeAnglesDistancesAndRectangles() {
		// initTables must run before the trig lookups. Angles are in degrees and results scale by
		// 1024, so sin 150 = 0.5 × 1024 = 512 and sin 300 ≈ -0.866 × 1024 = -887.
		GameUtils.initTables();
		assertEquals(512, GameUtils.sin(150));
		assertEquals(-887, GameUtils.sin(300));
		assertEquals(-512, GameUtils.cos(120));
		// Arguments are (x, y): (100, -100) lies at -45 degrees and comes back as 315, and (0, 0)
		// gives 270.
		assertEquals(45, GameUtils.atan2Angle(100, 100));
		assertEquals(225, GameUtils.atan2Angle(-100, -100));
		assertEquals(315, GameUtils.atan2Angle(100, -100));
		assertEquals(270, GameUtils.atan2Angle(0, 0));
		assertEquals(5, GameUtils.distance(0, 0, 3, 4));
		// pointInRect excludes the right edge, x = 10 of a 10-wide box at 0. rectsOverlap counts
		// edges touching at x = 10 as overlap, and only 11 clears it.
		assertTrue(GameUtils.pointInRect(0, 9, 0, 0, 10, 10));
		assertFalse(GameUtils.pointInRect(10, 0, 0, 0, 10, 10));
		assertTrue(GameUtils.rectsOverlap(0, 0, 10, 10, 10, 0, 5, 5));
		assertFalse(GameUtils.rectsOverlap(0, 0, 10, 10, 11, 0, 5, 5));
		// Bytes are read big-endian, 1 × 256 + 2 = 258. A bundled PNG starts with byte 0x89, and a
		// missing resource gives null.
		assertEquals(258, GameUtils.readUnsignedShort(0, new byte[] { 1, 2 }));
		assertEquals(0x89, GameUtils.readResource("/gui/arrowRed.png")[0] & 255);
		assertNull(GameUtils.readResource("/none.png"));
	}

	@Test
	public void skyDrawsTheSunAndCloudsWrapAtTheScreenEdge() throws Exception {
		Image sky = Image.createImage(176, 176);
		CloudLayer.drawSky(sky.getGraphics());
		int[] pixel = new int[1];
		// Pixel (50, 57) of a 176-square sky holds the sun's colour.
		sky.getRGB(pixel, 0, 1, 50, 57, 1, 1);
		assertEquals(0xFFD000, pixel[0] & 0xFFFFFF);
		// cloudX is private, so reflection reads the live array. Updates stop as soon as the first
		// cloud passes the left edge, and it must then lie within one cloud width of that edge.
		Field field = CloudLayer.class.getDeclaredField("cloudX");
		field.setAccessible(true);
		int[] cloudX = (int[]) field.get(null);
		for (int i = 0; i < 200 && cloudX[0] >= 0; i++)
			CloudLayer.updateClouds();
		assertTrue(cloudX[0] < 0 && cloudX[0] >= -CloudLayer.cloudImages[0].getWidth());
	}

	@Test
	public void tilesThePanelInsideTheClipAndRestoresIt() throws Exception {
		Image image = Image.createImage(200, 100);
		Graphics g = image.getGraphics();
		g.setClip(10, 10, 50, 50);
		// on the event thread, whose paint shares the tiler's saved clip
		boolean[] done = new boolean[1];
		Display.getDisplay(TerrainMidlet.getInstance()).callSerially(() -> {
			BackgroundTiler.tileInClip(g, 0, 0, 200, 100);
			done[0] = true;
		});
		Client.waitFor(() -> done[0]);
		int[] pixels = new int[2];
		// Inside the 10, 10, 50, 50 clip the tile colour is drawn. At (100, 50), outside the clip,
		// the mutable image keeps its initial white, and the clip width is 50 again afterwards.
		image.getRGB(pixels, 0, 1, 20, 20, 1, 1);
		image.getRGB(pixels, 1, 1, 100, 50, 1, 1);
		assertEquals(0x203040, pixels[0] & 0xFFFFFF);
		assertEquals(0xFFFFFF, pixels[1] & 0xFFFFFF);
		assertEquals(50, g.getClipWidth());
	}
}
