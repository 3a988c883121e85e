/*
 * An inbox message, fixed once built: the sender's id and name, and its text.
 */
package game.ui;

/**
 * A message in the inbox.
 */
public final class ChatEntry {
	public final int fromId;
	public final String from;
	public final String text;

	public ChatEntry(int fromId, String from, String text) {
		this.fromId = fromId;
		this.from = from;
		this.text = text;
	}
}
