package game.ui;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The island map. */
public class LobbyTest {
	@BeforeClass
	public static void start() throws Exception {
		Client.login("bobby");
	}

	private static boolean current(BaseScreen screen) {
		return GameController.getConnectionState() == screen;
	}

	@Test
	public void mapMovesClampsAnimatesAndEntersAnIsland() throws Exception {
		MapScreen map = GameController.getLobby();
		GameScreen menu = GameController.getMainMenu();
		Client.choose(menu, "Bản đồ");
		Client.waitFor(() -> current(map) && GameController.activeDialog == null);
		assertEquals(14, MapScreen.getStages().size());
		// the clouds drift and the arrows bob
		int cloud = MapScreen.getCloudX()[0];
		Client.waitFor(() -> MapScreen.getCloudX()[0] < cloud && MapScreen.getCloudFrame() == 4);
		Client.waitFor(() -> MapScreen.getCloudFrame() == 0);
		// nothing near the cursor at the clamped edge: "Vào" sends nothing
		Client.hold(0, () -> MapScreen.getCursorY() == -MapScreen.getMargin());
		assertEquals(-1, MapScreen.getSelectedIndex());
		Client.press(BaseScreen.SOFT_LEFT);
		assertNull(GameController.activeDialog);
		// "Cập nhật" asks for the list again
		Client.press(Canvas.FIRE);
		Client.waitFor(() -> current(map) && GameController.activeDialog == null);
		Client.hold(1, () -> MapScreen.getCursorY() >= 108);
		Client.hold(3, () -> MapScreen.getSelectedIndex() == 1);
		Client.press(BaseScreen.SOFT_LEFT);
		Client.waitFor(() -> current(GameController.getRoomList()));
		Client.press(BaseScreen.SOFT_RIGHT);
		Client.waitFor(() -> current(map) && GameController.activeDialog == null);
		// "Rời" left the room: the island counts no player
		assertEquals(0, ((StageInfo) MapScreen.getStages().elementAt(1)).completedCount);
		Client.press(BaseScreen.SOFT_RIGHT);
		Client.waitFor(() -> current(menu));
	}

	/** Moves the map's cursor from island 0 by the given steps of 6 px, off the frame loop. */
	private static int select(int left, int up) {
		MapScreen map = new MapScreen();
		for (int i = 0; i < Math.max(left, up); i++) {
			BaseScreen.keyPressed[0] = i < up;
			BaseScreen.keyPressed[2] = i < left;
			map.handleInput();
		}
		BaseScreen.keyPressed[0] = BaseScreen.keyPressed[2] = false;
		return MapScreen.getSelectedIndex();
	}

	@Test
	public void theNearestIslandInRangeIsSelected() throws Exception {
		Client.waitFor(() -> !current(GameController.getLobby()));
		assertEquals(0, select(1, 0));
		// (58, 96): island 8 is 13 px away, island 0 17 px
		assertEquals(8, select(2, 2));
		// (40, 96): island 5 is nearer than island 8
		assertEquals(5, select(5, 2));
		assertEquals(-1, select(10, 0));
	}

	@Test
	public void aClosedOrMissingIslandIsNotEntered() throws Exception {
		Client.waitFor(() -> !current(GameController.getLobby()));
		Vector stages = MapScreen.getStages();
		StageInfo closed = new StageInfo();
		closed.id = -1;
		Vector list = new Vector();
		list.addElement(closed);
		MapScreen.loadStages(list);
		MapScreen.setSelectedIndex(0);
		MapScreen.enterSelectedStage();
		MapScreen.setSelectedIndex(1);
		MapScreen.enterSelectedStage();
		assertNull(GameController.activeDialog);
		MapScreen.loadStages(stages);
	}
}
