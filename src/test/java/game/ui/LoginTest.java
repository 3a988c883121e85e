/*
 * Drives the login screen of a freshly started MIDlet through registration, login, a dropped link
 * and a failed address lookup. The tests run in name order and share state. Test a leaves the
 * address that registering saved, b logs in with it, and c drops the connection that b opened
 * again. Reflection reaches private fields of Connection and ServerManager, first to break the
 * socket and then to force a new lookup.
 */
package game.ui;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.io.StreamConnection;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
	@BeforeClass
	public static void start() throws Exception {
		Client.start();
	}

	/** Breaks the connection to the server. */
	private static void drop() throws Exception {
		// Closing the private socket makes the client see a lost link. Client.ok then dismisses
		// the message it shows, so callers continue with no dialog open.
		Field socket = Connection.class.getDeclaredField("socket");
		socket.setAccessible(true);
		((StreamConnection) socket.get(FriendService.getInstance().connection)).close();
		Client.ok("Máy chủ tắt hoặc mất sóng.");
	}

	@Test
	public void a_registersNoIdThatIsTakenAndTheRefusedSmsFails() throws Exception {
		// bobby is one of the server's accounts, so REGISTER answers that the ID is not free and
		// no SMS is offered.
		LoginScreen login = GameController.getSession();
		login.username.setText("bobby");
		Client.press(BaseScreen.SOFT_RIGHT);
		Client.ok("Game ID này đã bị người khác sử dụng. Xin chọn Game ID khác.");
		login.username.setText("newbie");
		login.password.setText("654321");
		Client.press(BaseScreen.SOFT_RIGHT);
		// For a free ID the question shows the SMS text: the server's prefix "GAME DK ", then the
		// ID and the password, sent to the server's port 8700.
		Client.waitForDialog("Gửi tin nhắn \"GAME DK newbie 654321\" tới sms://8700?");
		Client.press(BaseScreen.SOFT_LEFT);
		Client.ok("Kh\u00f4ng th\u1ec3 g\u1edfi tin nh\u1eafn \u0111\u0103ng k\u00fd. Xin ki\u1ec3m tra ti\u1ec1n v\u00e0 th\u1eed kh\u1edfi \u0111\u1ed9ng l\u1ea1i game.");
	}

	@Test
	public void b_logsInThroughTheLookupSavesTheLoginAndReturnsWhenTheConnectionDrops() throws Exception {
		// the lookup's answer was saved when registering connected
		assertEquals("127.0.0.1:19002", ServerManager.getSavedIp());
		LoginScreen login = GameController.getSession();
		login.username.setText("alice");
		login.password.setText("wrong");
		// A wrong password gets the server's ERROR text, and the screen stays open for another
		// try.
		Client.press(BaseScreen.SOFT_LEFT);
		Client.ok("Sai tên đăng nhập hoặc mật khẩu.");
		Client.login("alice");
		// alice is the first account the server adds, so her id is 1, and she starts with 500
		// coins.
		assertEquals(1, TerrainMidlet.getInstance().localPlayerId);
		assertEquals(500, TerrainMidlet.getInstance().coins);
		// A new LoginScreen shows the saved name and password, which proves the successful login
		// stored them.
		LoginScreen next = new LoginScreen();
		assertEquals("alice", next.username.getText());
		assertEquals("123456", next.password.getText());

		drop();
		// After the drop the same login screen instance is current again.
		assertSame(login, GameController.getConnectionState());
		// the saved address connects again
		Client.login("alice");
	}

	@Test
	public void c_showsTheConnectionMessageWithoutAServer() throws Exception {
		// After dropping the link from b, the saved address is pointed at port 1 on loopback, so
		// the next login attempt fails to connect.
		drop();
		AvatarStore.saveString("vtTLIP", "127.0.0.1:1");
		Client.press(BaseScreen.SOFT_LEFT);
		Client.ok("Kết nối thất bại. Xin kiểm tra đường truyền.");

		// a lookup again: its reply must hold a colon, and may end in a line break
		Field loaded = ServerManager.class.getDeclaredField("loaded");
		loaded.setAccessible(true);
		// Clearing loaded and deleting the vtTLIP store make ServerManager look the address up
		// again instead of reusing the saved value.
		loaded.set(null, false);
		RecordStore.deleteRecordStore("vtTLIP");
		try (ServerSocket lookup = new ServerSocket(0)) {
			// The lookup goes through the HTTP proxy setting, so pointing http.proxyPort at this
			// socket lets the test answer it.
			System.setProperty("http.proxyPort", "" + lookup.getLocalPort());
			for (String reply : new String[] { "nowhere", "127.0.0.1:1\n" }) {
				Client.press(BaseScreen.SOFT_LEFT);
				try (Socket s = lookup.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					// The request headers are read up to the blank line before the reply is
					// written.
					while (in.readLine().length() > 0)
						;
					s.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: " + reply.length() + "\r\n\r\n" + reply).getBytes());
				}
				// The first reply has no colon and is not used. The second is used, but port 1
				// still fails, so both rounds end with the connection message.
				Client.ok("Kết nối thất bại. Xin kiểm tra đường truyền.");
			}
		}
		// The reply is saved as received, with its trailing line break.
		assertEquals("127.0.0.1:1\n", ServerManager.getSavedIp());
	}
}
