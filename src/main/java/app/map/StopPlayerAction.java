/*
 * Action whose execute stops the player returned by GameSession.getPlayer.
 */
package app.map;

public final class StopPlayerAction implements ActionHandler {

        public final void execute() {
				GameSession.getPlayer().stop();
		}

	StopPlayerAction(GameSession gameSession) {
	}
}
