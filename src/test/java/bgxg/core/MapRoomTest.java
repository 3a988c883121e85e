/*
 * Exercises the island map and the room opened from it. It covers cursor selection with simulated
 * arrow keys, the guards on entering an island, and a room's settings, bet, chat and kick,
 * exchanged with other players who join through Peer connections. The tests run in name order on
 * one shared client, so later ones rely on the login and the room left by earlier ones.
 */
package bgxg.core;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MapRoomTest {
	@ClassRule
	public static final ExternalResource client = Client.rule(true);

	/** Holds an arrow key (0 up, 1 down, 2 left, 3 right) for the given number of moves. */
	private static void move(IslandMapScreen map, int key, int moves) {
		BaseScreen.keys[key] = true;
		for (int i = 0; i < moves; i++)
			map.handleInput();
		BaseScreen.keys[key] = false;
	}

	@Test
	public void aTheCursorSelectsTheNearestIslandInReach() {
		IslandMapScreen map = new IslandMapScreen();
		// From the start position, two steps left and two up leave island 8 nearest; three more
		// steps left put island 5 nearest.
		move(map, 2, 2);
		move(map, 0, 2);
		assertEquals(8, IslandMapScreen.selectedIndex);
		move(map, 2, 3);
		assertEquals(5, IslandMapScreen.selectedIndex);
		// A new map restarts the cursor, so these moves count from the same start. Seven right and
		// two down reach island 1, and ten more down leave every island out of reach, giving -1.
		map = new IslandMapScreen();
		move(map, 3, 7);
		move(map, 1, 2);
		assertEquals(1, IslandMapScreen.selectedIndex);
		move(map, 1, 10);
		assertEquals(-1, IslandMapScreen.selectedIndex);
	}

	@Test
	public void bAClosedIslandNoneOrOnePastTheListSendsNothing() {
		// One island with id -1 stands for a closed one. Index 0 (closed), index 1 (one past the
		// end) and index -1 (none) must each be ignored, which shows as no dialog opening.
		Vector islands = new Vector();
		IslandEntry closed = new IslandEntry();
		closed.id = -1;
		islands.addElement(closed);
		IslandMapScreen.setIslands(islands);
		IslandMapScreen.selectedIndex = 0;
		IslandMapScreen.enterSelectedIsland();
		IslandMapScreen.selectedIndex = 1;
		IslandMapScreen.enterSelectedIsland();
		IslandMapScreen.selectedIndex = -1;
		IslandMapScreen.enterSelectedIsland();
		assertNull(GameController.activeDialog);
	}

	@Test
	public void cTheMapComesFromTheMenuAndEntersTheChosenIslandsRoom() throws Exception {
		Client.login("alice");
		Client.menu("B\u1ea3n \u0111\u1ed3");
		Client.waitFor(() -> GameController.currentScreen == GameController.getMapScreen());
		Client.fire();
		// Waiting for no open dialog makes the soft key below act on the map and not on a popup.
		Client.waitFor(() -> GameController.currentScreen == GameController.getMapScreen() && GameController.activeDialog == null);
		IslandMapScreen.selectedIndex = 3;
		Client.press(Client.LEFT_SOFT);
		Client.waitFor(() -> GameController.currentScreen == GameController.roomPanel);
		// The player who entered is listed first in the room.
		assertEquals("alice", GameController.roomPanel.members.elementAt(0).toString());
	}

	@Test
	public void dTheRoomsSettingsGoToTheServerAndComeBack() throws Exception {
		Peer bobby = new Peer("bobby");
		// Bobby enters island 3, the one alice's room was opened on.
		bobby.send(NetworkClient.ENTER, (byte) 3);
		// The client first shows the friend list with two entries, and the left soft key returns
		// to the room.
		Client.waitFor(() -> GameController.currentScreen == GameController.friendList && GameController.friendList.items.size() == 2);
		Client.press(Client.LEFT_SOFT);
		IslandIcons room = GameController.roomPanel;
		assertSame(room, GameController.currentScreen);
		bobby.send(NetworkClient.READY, (byte) 1);
		Client.waitFor(() -> ((FriendEntry) room.members.elementAt(1)).ready);
		option(room, "4 ng\u01b0\u1eddi");
		// After the option is chosen, the host's status reads 4, and the other member receives
		// TEAM_SIZE whose first int is 1.
		Client.waitFor(() -> ((FriendEntry) room.members.elementAt(0)).status == 4);
		DataInputStream size = bobby.next(NetworkClient.TEAM_SIZE);
		assertEquals(1, size.readInt());
		// With an empty amount, the bet option sends nothing and opens no dialog. With 100 it
		// confirms, and the other member receives an info line naming the amount.
		GameController.getInstance().passwordInput.setText("");
		option(room, "\u0110\u1eb7t c\u01b0\u1ee3c");
		Client.press(Client.LEFT_SOFT);
		assertNull(GameController.activeDialog);
		GameController.getInstance().passwordInput.setText("100");
		option(room, "\u0110\u1eb7t c\u01b0\u1ee3c");
		Client.press(Client.LEFT_SOFT);
		Client.waitForDialog("\u0110\u00e3 \u0111\u1eb7t xong");
		assertEquals("Ch\u1ee7 ph\u00f2ng \u0111\u1eb7t c\u01b0\u1ee3c 100.", bobby.next(NetworkClient.INFO).readUTF());
		Client.fire();
		bobby.send(NetworkClient.CHAT, "hi");
		Client.waitFor(() -> room.lines.contains("bobby: hi"));
		// Selects the second member, bobby, and kicks him through the menu. The server relays a
		// KICK carrying his id, and the room shrinks to the host alone.
		room.selected = 1;
		Client.fire();
		Client.press(Client.LEFT_SOFT);
		assertEquals(bobby.id, bobby.next(NetworkClient.KICK).readInt());
		Client.waitFor(() -> room.members.size() == 1);
		bobby.close();
	}

	/** Opens the room's menu and runs the line with the given label. */
	private static void option(IslandIcons room, String label) throws Exception {
		Client.press(Client.LEFT_SOFT);
		// Expects the soft key to have opened a ListHost popup. If several lines match the label
		// the last one wins, and if none matches, the line already selected is the one run.
		ListHost options = (ListHost) GameController.activeDialog;
		for (int i = 0; i < options.items.size(); i++)
			if (options.items.elementAt(i).toString().equals(label))
				options.selected = i;
		Client.fire();
	}

	@Test
	public void eAKickedPlayerIsToldAndSentBackToTheLobby() throws Exception {
		Peer carol = new Peer("carol");
		carol.send(NetworkClient.ENTER, (byte) 5);
		// Waiting for carol's ENTER reply makes sure she is in the room before the client joins
		// island 5.
		carol.next(NetworkClient.ENTER);
		NetworkClient.getInstance().enterIsland((byte) 5);
		Client.waitFor(() -> GameController.currentScreen == GameController.roomPanel && GameController.roomPanel.members.size() == 2);
		// Carol's KICK carries the int 1. The client answers with the kicked dialog, whose OK
		// returns to the map.
		carol.send(NetworkClient.KICK, 1);
		Client.waitForDialog("B\u1ea1n b\u1ecb kick b\u1edfi ch\u1ee7 b\u00e0n");
		Client.fire();
		assertSame(GameController.getMapScreen(), GameController.currentScreen);
		carol.close();
	}

	@Test
	public void fANoticeLeadsToTheRoomList() throws Exception {
		// The main menu is refreshed before the operator console sends the notice; closing the
		// notice leads to the map screen.
		GameController.mainMenu.update();
		Client.operator("notice Sap dong phong");
		Client.waitForDialog("Sap dong phong");
		Client.fire();
		Client.waitFor(() -> GameController.currentScreen == GameController.getMapScreen());
	}
}
