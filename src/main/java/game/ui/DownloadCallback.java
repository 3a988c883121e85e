package game.ui;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * Opens the address of a download that the server offers, in the phone's browser.
 */
public final class DownloadCallback implements Command {
	private final String url;

	DownloadCallback(ServerManager manager, String url) {
		this.url = url;
	}

	public void execute() {
		GameController.hideDialog();
		try {
			TerrainMidlet.getInstance().platformRequest(url);
		} catch (ConnectionNotFoundException e) {
			GameController.showMessage("Không mở được " + url);
		}
	}
}
