/*
 * Command whose execute starts the game through GameController; the owner is ignored.
 */
package bgxg.core;

public final class GameStartAction implements Command {

    GameStartAction(StartScreen owner) {}

    public final void execute() {
        GameController.startGame();
    }
}
