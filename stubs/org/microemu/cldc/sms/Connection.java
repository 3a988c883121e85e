package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * SMS billing stand-in: MicroEmulator opens "sms://" addresses through this class. Every paid
 * text message is refused, as an unpaid account would be, so each send throws.
 */
public class Connection implements ClosedConnection, MessageConnection {
	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException {
		address = name;
		return this;
	}

	public Message newMessage(String type) {
		TextMessage message = new Text();
		message.setAddress(address);
		return message;
	}

	public void send(Message message) throws IOException {
		System.out.println("SMS to " + message.getAddress() + " refused: unpaid");
		throw new IOException("SMS refused: unpaid");
	}

	public void close() {
	}

	/** A text message as the sender builds it. */
	static final class Text implements TextMessage {
		private String address;
		private String text;

		public void setAddress(String address) {
			this.address = address;
		}

		public String getAddress() {
			return address;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}

		public String getPayloadText() {
			return text;
		}
	}
}
