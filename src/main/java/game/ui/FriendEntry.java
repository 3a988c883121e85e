package game.ui;

/**
 * A player in a list: a friend, a search result or a room member, with the member's ready flag
 * and team size.
 */
public final class FriendEntry {
	public final int playerId;
	public final String nickname;
	public boolean ready;
	public int teamSize;

	public FriendEntry(int playerId, String nickname) {
		this.playerId = playerId;
		this.nickname = nickname;
	}

	public String toString() {
		return nickname;
	}
}
