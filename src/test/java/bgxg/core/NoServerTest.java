/*
 * Runs the client with the game server absent, so logins fail with the connection message. The
 * test plays the address-lookup service itself on port 8080 to check which replies get stored.
 * Name order runs aLogin before aTheLookups, since L sorts before T.
 */
package bgxg.core;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NoServerTest {
	@ClassRule
	public static final ExternalResource client = Client.rule(false);

	@Test
	public void aLoginWithoutServerShowsTheConnectionMessage() throws Exception {
		GameController.loginScreen.usernameField.setText("alice");
		Client.press(Client.LEFT_SOFT);
		Client.waitForDialog("K\u1ebft n\u1ed1i th\u1ea5t b\u1ea1i. Xin ki\u1ec3m tra \u0111\u01b0\u1eddng truy\u1ec1n.");
		// A failed first connection leaves no address stored.
		assertNull(OnlineManager.getStoredIp());
	}

	@Test
	public void aTheLookupsReplyMustHoldAColonAndMayEndInALineBreak() throws Exception {
		for (String reply : new String[] { "nowhere", "127.0.0.1:19000\n" }) {
			try (ServerSocket lookup = new ServerSocket(8080)) {
				GameController.clearDialogs();
				Client.press(Client.LEFT_SOFT);
				try (Socket s = lookup.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					// Reads the request headers up to the blank line before answering.
					// Content-Length counts characters, which equal bytes for these ASCII replies.
					while (in.readLine().length() > 0)
						;
					s.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: " + reply.length() + "\r\n\r\n" + reply).getBytes());
				}
				// no game server: the address is read, but the connection fails
				Client.waitForDialog("K\u1ebft n\u1ed1i th\u1ea5t b\u1ea1i. Xin ki\u1ec3m tra \u0111\u01b0\u1eddng truy\u1ec1n.");
			}
		}
		// Only the reply holding a colon is kept, and its trailing line break is stored as it
		// came.
		assertEquals("127.0.0.1:19000\n", OnlineManager.getStoredIp());
	}

	@Test
	public void bExitClosesTheMidlet() throws Exception {
		GameController.clearDialogs();
		// A fresh DialogHost's left soft key quits; the test sees this as the MIDlet's context
		// being gone.
		new DialogHost().show();
		Client.press(Client.LEFT_SOFT);
		Client.waitFor(() -> MIDletBridge.getMIDletContext(TerrainMidlet.getInstance()) == null);
	}
}
