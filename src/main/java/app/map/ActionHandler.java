/*
 * Single-method callback type; each implementation runs one UI or network step from execute.
 */
package app.map;

public interface ActionHandler {

    public void execute();
}
