/*
 * Drives the emulated client's login screen against a running game server. The four tests run in
 * name order and share one client, so each one starts where the previous one stopped. They cover a
 * rejected password, the registration path, a successful login and a dropped connection.
 */
package bgxg.core;

import static org.junit.Assert.*;

import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
	@ClassRule
	public static final ExternalResource client = Client.rule(true);

	@Test
	public void aWrongPasswordShowsTheServersError() throws Exception {
		GameController.loginScreen.usernameField.setText("alice");
		GameController.loginScreen.passwordField.setText("wrong");
		Client.press(Client.LEFT_SOFT);
		Client.waitForDialog("Sai t\u00ean \u0111\u0103ng nh\u1eadp ho\u1eb7c m\u1eadt kh\u1ea9u.");
		assertSame(GameController.loginScreen, GameController.currentScreen);
		// Even after the refusal, the looked-up server address stays stored; here it is the local
		// server on port 19000.
		assertEquals("127.0.0.1:19000", OnlineManager.getStoredIp());
	}

	@Test
	public void bRegisteringATakenIdShowsItsMessageAndAFreeOneFailsAtTheSms() throws Exception {
		// Closes the error dialog left by the first test before the right soft key starts
		// registering.
		Client.fire();
		Client.press(Client.RIGHT_SOFT);
		Client.waitForDialog("Game ID n\u00e0y \u0111\u00e3 b\u1ecb ng\u01b0\u1eddi kh\u00e1c s\u1eed d\u1ee5ng. Xin ch\u1ecdn Game ID kh\u00e1c.");
		GameController.loginScreen.usernameField.setText("dave");
		Client.fire();
		Client.press(Client.RIGHT_SOFT);
		// indexOf must be greater than 0, so the registration command has to follow some leading
		// text in the dialog.
		Client.waitFor(() -> Client.dialogText() != null && Client.dialogText().indexOf("GAME DK dave wrong") > 0);
		Client.press(Client.LEFT_SOFT);
		Client.waitForDialog("Kh\u00f4ng th\u1ec3 g\u1eedi tin nh\u1eafn \u0111\u0103ng k\u00fd. Xin ki\u1ec3m tra ti\u1ec1n v\u00e0 th\u1eed kh\u1edfi \u0111\u1ed9ng l\u1ea1i game.");
	}

	@Test
	public void cLoginSavesTheNameAndPasswordAndOpensTheMenu() throws Exception {
		Client.fire();
		Client.login("alice");
		assertEquals("alice", PrefStore.loadString("caroun"));
		assertEquals("123456", PrefStore.loadString("caropass"));
		// The balance comes from the server's reply to the login.
		assertEquals(500, Session.getCurrent().coins);
		// A newly built login screen reads the saved name back from storage.
		assertEquals("alice", new LoginScreen().usernameField.getText());
	}

	@Test
	public void dADroppedConnectionReturnsToTheLoginScreen() throws Exception {
		// Stopping the server makes the client drop back to the login screen with the
		// lost-connection message.
		Client.stopServer();
		Client.waitForDialog("M\u00e1y ch\u1ee7 t\u1eaft ho\u1eb7c m\u1ea5t s\u00f3ng.");
		assertSame(GameController.loginScreen, GameController.currentScreen);
	}
}
