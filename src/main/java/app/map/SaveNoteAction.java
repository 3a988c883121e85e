/*
 * Sends the shared text box contents to the server as a note through NetworkClient.saveNote, then
 * shows a confirmation text.
 */
package app.map;

public final class SaveNoteAction implements ActionHandler {

    public final void execute() {
				// An empty text box returns early, so nothing is sent and no message is shown.
				if(GameManager.getInstance()
						.textBox.getText().equals("")) {
			return;
		}
				NetworkClient.getInstance().saveNote(
						GameManager.getInstance()
								.textBox.getText());
				GameManager.showMessage("Đã đặt xong");
		}

	SaveNoteAction(OptionsScreen optionsScreen) {
	}
}
