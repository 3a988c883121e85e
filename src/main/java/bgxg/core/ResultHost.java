package bgxg.core;

/**
 * Writes a message to another player, or to the room when the receiver is 0, and shows whether
 * it went out.
 */
public final class ResultHost implements Command {
	/** The popup where the message is written. */
	final MessageDialog dialog = new MessageDialog();
	private int toId;

	ResultHost(int toId, String title) {
		this.toId = toId;
		dialog.title = title;
		dialog.input = new TextInput("Tin nh\u1eafn", false);
		dialog.show(title, new MenuCommand("G\u1eedi", this), null,
				new MenuCommand("\u0110\u00f3ng", new ClearScreenAltAction()));
	}

	/** Opens the popup to write to the given player. */
	void open(int toId, String text) {
		this.toId = toId;
		dialog.show(text, dialog.enterCommand, null, dialog.closeCommand);
		dialog.show();
	}

	public void execute() {
		NetworkClient client = NetworkClient.getInstance();
		String text = dialog.input.getText();
		boolean sent = toId == 0 ? client.sendChat(text) : client.sendMessage(toId, text);
		dialog.input.setText("");
		if (!sent)
			new ConnectFailedCommand(this).execute();
		else if (toId != 0)
			new SendSuccessCommand(this).execute();
	}
}
