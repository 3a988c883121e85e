/*
 * Executing it notifies the midlet singleton that it is destroyed, ignoring the lobby screen
 * argument.
 */
package app.map;

public final class DestroyAction implements ActionHandler {

    DestroyAction(LobbyScreen lobbyScreen) {}

    public final void execute() {
        TerrainMidlet.getInstance().notifyDestroyed();
    }
}
