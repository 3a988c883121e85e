/*
 * Passes a fixed text to GameController.showMessage on each execute, and keeps no fields.
 */
package bgxg.core;

/**
 * Shows connection failed message.
 */
public final class ConnectFailedCommand implements Command {

	ConnectFailedCommand(ResultHost parent) {}

	public final void execute() {
		GameController.showMessage("Kết nối thất bại");
	}
}
