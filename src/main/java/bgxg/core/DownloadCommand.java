package bgxg.core;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * Opens the address of a download that the server offers, in the phone's browser.
 */
public final class DownloadCommand implements Command {
	private final String url;

	DownloadCommand(OnlineManager manager, String url) {
		this.url = url;
	}

	public void execute() {
		GameController.clearDialogs();
		try {
			TerrainMidlet.getInstance().platformRequest(url);
		} catch (ConnectionNotFoundException e) {
			GameController.showMessage("Kh\u00f4ng m\u1edf \u0111\u01b0\u1ee3c " + url);
		}
	}
}
