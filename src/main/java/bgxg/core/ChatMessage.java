/*
 * Immutable inbox entry holding the sender's id and name and the text.
 */
package bgxg.core;

/**
 * A message in the inbox.
 */
public final class ChatMessage {
	public final int fromId;
	public final String from;
	public final String text;

	public ChatMessage(int fromId, String from, String text) {
		this.fromId = fromId;
		this.from = from;
		this.text = text;
	}
}
