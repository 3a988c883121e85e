package app.map;

/**
 * The scene that dd keeps as its handler. Nothing in the package asks it for more than being
 * kept.
 */
public final class Scene {
}
