/*
 * Tests the island map screen. It loads the zone list from the main menu, refreshes it, enters a
 * zone and closes back, and checks that loadSelectedZone sends nothing for an empty list, a closed
 * zone or index -1. It also covers cursor selection and clamping and the cloud and frame
 * animation. The cursor tests run one update frame directly, holding keys through GameScreen.keys
 * instead of pressing them.
 */
package app.map;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class MapTest {
	private static IslandMapScreen map;

	@BeforeClass
	public static void start() throws Exception {
		Client.start();
		map = GameManager.getLobby();
	}

	/** One frame of the map with the given arrow keys held, from the given cursor. */
	private static void move(int x, int y, int... held) {
		// Both coordinates are set before the keys, so each case starts from a known point, and
		// the keys are released after the single update so no later frame keeps moving.
		IslandMapScreen.setCursorX(x);
		IslandMapScreen.setCursorY(y);
		for (int k : held)
			GameScreen.keys[k] = true;
		map.update();
		for (int k : held)
			GameScreen.keys[k] = false;
	}

	@Test
	public void mapLoadsEntersUpdatesAndCloses() throws Exception {
		Client.choose((MenuScreen) GameManager.getScreen(), "B\u1ea3n \u0111\u1ed3");
		Client.waitFor(() -> GameManager.currentScreen == map && GameManager.activeDialog == null);
		assertEquals(14, IslandMapScreen.getZones().size());
		// The last of the fourteen zones has id -1, the same value the guard test gives its closed
		// zone.
		assertEquals(-1, ((ZoneInfo) IslandMapScreen.getZones().elementAt(13)).id);

		Vector old = IslandMapScreen.getZones();
		Client.press(Canvas.FIRE); // Cập nhật
		// Waiting for a different Vector instance shows the list was replaced by a new one.
		Client.waitFor(() -> IslandMapScreen.getZones() != old && GameManager.activeDialog == null);

		IslandMapScreen.setSelectedIndex(4);
		Client.press(GameScreen.SOFT_LEFT); // Vào
		Client.waitFor(() -> GameManager.currentScreen == GameManager.room);
		assertEquals("khach" + Account.player.userId, GameManager.room.members.lastElement().toString());

		GameManager.getLobby().onShow();
		Client.press(GameScreen.SOFT_RIGHT); // Đóng
		assertSame(GameManager.getScreen(), GameManager.currentScreen);
	}

	@Test
	public void closedZoneNoneOrOnePastTheListSendsNothing() {
		IslandMapScreen.setZones(new Vector());
		IslandMapScreen.setSelectedIndex(0);
		IslandMapScreen.loadSelectedZone();
		assertNull(GameManager.activeDialog);
		ZoneInfo closed = new ZoneInfo();
		closed.id = -1;
		Vector zones = new Vector();
		zones.addElement(closed);
		IslandMapScreen.setZones(zones);
		IslandMapScreen.loadSelectedZone();
		IslandMapScreen.setSelectedIndex(-1);
		IslandMapScreen.loadSelectedZone();
		assertNull(GameManager.activeDialog);
	}

	@Test
	public void cursorSelectsTheNearestPointInRange() {
		// One frame with a key held moves the cursor 6 px: key 0 lowers x, key 2 lowers y, key 3
		// raises x and key 1 raises y, as the four cases show.
		move(64, 102, 0, 2); // to (58,96): point 8 is 13 px away, point 0 17 px
		assertEquals(8, IslandMapScreen.getSelectedIndex());
		move(46, 102, 0, 2); // to (40,96): point 5 is 14 px away, point 8 15 px
		assertEquals(5, IslandMapScreen.getSelectedIndex());
		move(70, 108, 3); // to (76,108): only point 0 in range
		assertEquals(0, IslandMapScreen.getSelectedIndex());
		move(0, 0, 1); // to (0,6): none
		assertEquals(-1, IslandMapScreen.getSelectedIndex());
	}

	@Test
	public void cursorIsClampedOutsideTheMap() {
		// A step from -78 would reach -84, but the cursor stops at -80, which is 80 px outside the
		// image's left and top edges, and likewise 80 px past its right and bottom.
		move(-78, -78, 0, 2);
		assertEquals(-80, IslandMapScreen.getCursorX());
		assertEquals(-80, IslandMapScreen.getCursorY());
		int right = IslandMapScreen.getMapImage().getWidth() + 80, bottom = IslandMapScreen.getMapImage().getHeight() + 80;
		move(right - 2, bottom - 2, 1, 3);
		assertEquals(right, IslandMapScreen.getCursorX());
		assertEquals(bottom, IslandMapScreen.getCursorY());
	}

	@Test
	public void cloudsDriftAndArrowsBob() {
		int[] x = IslandMapScreen.getIconX();
		// A cloud far off the left edge wraps to 50 px past the screen's right edge, and frame 4
		// rolls over to 0. The second call shows the normal drift of 1 px and a frame step of 1.
		x[0] = -200;
		IslandMapScreen.setFrame(4);
		IslandMapScreen.updateAnimation(true, true, true);
		assertEquals(GameScreen.screenWidth + 50, x[0]);
		assertEquals(0, IslandMapScreen.getFrame());
		IslandMapScreen.updateAnimation(true, true, true);
		assertEquals(GameScreen.screenWidth + 49, x[0]);
		assertEquals(1, IslandMapScreen.getFrame());
	}
}
