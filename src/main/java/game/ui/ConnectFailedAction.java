/*
 * Shows a fixed connection-failure message through GameController when executed.
 */
package game.ui;

public final class ConnectFailedAction implements Command {

	ConnectFailedAction(ConnectListener connectListener) {
	}

	public final void execute() {
		GameController.showMessage("Kết nối thất bại");
	}
}
