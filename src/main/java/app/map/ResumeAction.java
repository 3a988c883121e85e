/*
 * Executing it calls GameManager.start, ignoring the friend panel argument.
 */
package app.map;

public final class ResumeAction implements ActionHandler {

    ResumeAction(FriendPanel friendPanel) {}

    public final void execute() {
        GameManager.start();
    }
}
