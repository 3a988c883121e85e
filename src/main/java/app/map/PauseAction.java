/*
 * Executing it calls GameManager.start, ignoring the friend panel argument.
 */
package app.map;

public final class PauseAction implements ActionHandler {

    PauseAction(FriendPanel friendPanel) {}

    public final void execute() {
        GameManager.start();
    }
}
