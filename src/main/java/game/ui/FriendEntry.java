package game.ui;

/**
 * A player in a list: a friend, a search result or a room member, with the member's ready flag
 * and status.
 */
public final class FriendEntry {
	public final int playerId;
	public final String nickname;
	public boolean ready;
	public int status;

	public FriendEntry(int playerId, String nickname) {
		this.playerId = playerId;
		this.nickname = nickname;
	}

	public String toString() {
		return nickname;
	}
}
