package app.map;

/**
 * The scene that GameUtils keeps as its handler. Nothing in the package asks it for more than
 * being kept.
 */
public final class Scene {
}
