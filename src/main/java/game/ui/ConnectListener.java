package game.ui;

/**
 * Writes a message to another player, or to the room when the receiver is 0, and shows whether
 * it went out. The owner gives the popup its close command.
 */
public final class ConnectListener implements Command {
	/** The popup where the message is written. */
	final Dialog dialog = new Dialog();
	private int toId;

	ConnectListener(int toId, String title) {
		this.toId = toId;
		dialog.input = new TextInput("Tin nhắn", false);
		dialog.show(title, new MenuCommand("Gửi", this), null, null);
	}

	/** Opens the popup to write to the given player. */
	void open(int toId, String text) {
		this.toId = toId;
		dialog.show(text, dialog.leftCommand, null, dialog.rightCommand);
		dialog.refresh();
	}

	public void execute() {
		FriendService service = FriendService.getInstance();
		String text = dialog.input.getText();
		boolean sent = toId == 0 ? service.chat(text) : service.sendMessage(toId, text);
		dialog.input.setText("");
		if (!sent)
			new ConnectFailedAction(this).execute();
		else if (toId != 0)
			new MessageSentAction(this).execute();
	}
}
