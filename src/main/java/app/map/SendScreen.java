package app.map;

/**
 * Writes a message to another player and shows whether it went out.
 */
public final class SendScreen implements ActionHandler {
	/** The popup where the message is written. */
	final MessageBox dialog = new MessageBox();
	private int toId;

	SendScreen() {
		dialog.input = new InputField("Tin nh\u1eafn");
		dialog.show("", new MenuItem("G\u1eedi", this), null, new MenuItem("\u0110\u00f3ng", null));
	}

	/** Opens the popup to write to the given player. */
	void open(Member to) {
		toId = to.id;
		dialog.show("Nh\u1eafn tin cho " + to.name, dialog.enterItem, null, dialog.closeItem);
		dialog.onShow();
	}

	public void execute() {
		String text = dialog.input.getText();
		dialog.input.setText("");
		if (NetworkClient.getInstance().sendMessage(toId, text))
			new SendSuccessAction(this).execute();
		else
			new ConnectFailedAction(this).execute();
	}
}
