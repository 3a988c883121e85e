package app.map;

/**
 * The players of the room. The fire key writes to the chosen player.
 */
public class MessageList extends MenuScreen {
	private final SendScreen send = new SendScreen();

	MessageList(String title) {
		super(title, false);
		closeItem = new MenuItem("\u0110\u00f3ng", new ShowHomeAction(this));
	}

	protected void fire() {
		if (getSelected() instanceof Member)
			send.open((Member) getSelected());
	}
}
