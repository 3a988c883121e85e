/*
 * Action whose execute has an empty body, so running it changes nothing.
 */
package app.map;

public final class NoOpAction implements ActionHandler {

        public final void execute() {
		}

	NoOpAction(GameSession gameSession) {
	}
}
