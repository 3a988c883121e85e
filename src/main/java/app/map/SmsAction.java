/*
 * Sends a text message without blocking the UI. execute shows a wait popup and starts a thread,
 * and run opens the address through the Wireless Messaging API, sends the text and closes the
 * connection. Run closes the wait popup before calling sent, or before calling failed when any
 * exception is thrown.
 */
package app.map;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends a paid text message, then runs sent or failed.
 */
public final class SmsAction implements ActionHandler, Runnable {
	private final String text;
	private final String address;
	private final ActionHandler sent;
	private final ActionHandler failed;

	SmsAction(String text, String address, ActionHandler sent, ActionHandler failed) {
		this.text = text;
		this.address = address;
		this.sent = sent;
		this.failed = failed;
	}

	public void execute() {
		GameManager.showWait("\u0110ang g\u1eedi tin nh\u1eafn...");
		// The send can block, so it runs on its own thread rather than the caller's.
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
			// The wait popup is closed before failed runs, so whatever failed shows is not covered
			// by it.
			GameManager.closeDialog();
			failed.execute();
			return;
		}
		GameManager.closeDialog();
		sent.execute();
	}
}
