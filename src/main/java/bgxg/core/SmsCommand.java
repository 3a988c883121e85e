/*
 * Sends a text message off the calling thread. execute shows a waiting popup and starts a thread
 * on run, which opens the address, sends the text and closes the connection, then clears the
 * popups and runs the sent command.
 */
package bgxg.core;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends a paid text message, then runs sent or failed.
 */
public final class SmsCommand implements Command, Runnable {
	private final String text;
	private final String address;
	private final Command sent;
	private final Command failed;

	SmsCommand(String text, String address, Command sent, Command failed) {
		this.text = text;
		this.address = address;
		this.sent = sent;
		this.failed = failed;
	}

	public void execute() {
		GameController.showWaiting("\u0110ang g\u1eedi tin nh\u1eafn...");
		new Thread(this).start();
	}

	public void run() {
		try {
			MessageConnection connection = (MessageConnection) Connector.open(address);
			TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setPayloadText(text);
			connection.send(message);
			connection.close();
		} catch (Exception e) {
			// A throw at any step, the close included, lands here, so failed runs instead and sent
			// runs only when every step finished.
			GameController.clearDialogs();
			failed.execute();
			return;
		}
		GameController.clearDialogs();
		sent.execute();
	}
}
