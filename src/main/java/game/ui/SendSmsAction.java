/*
 * Shows a waiting dialog, then sends text to address as a text message on a new thread. Once the
 * attempt ends, the waiting dialog is hidden and either sent or failed runs on that thread.
 */
package game.ui;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends a paid text message, then runs sent or failed.
 */
public final class SendSmsAction implements Command, Runnable {
	private final String text;
	private final String address;
	private final Command sent;
	private final Command failed;

	SendSmsAction(String text, String address, Command sent, Command failed) {
		this.text = text;
		this.address = address;
		this.sent = sent;
		this.failed = failed;
	}

	public void execute() {
		GameController.showWaiting("Đang gửi tin nhắn...");
		// Sending runs on its own thread, so execute returns at once while the waiting dialog
		// shows.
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
			// An exception from any step, from open through close, hides the dialog and runs only
			// failed.
			GameController.hideDialog();
			failed.execute();
			return;
		}
		GameController.hideDialog();
		sent.execute();
	}
}
