/*
 * Base for items kept in GameController's drawables vector; subclasses must draw and may override
 * the empty update.
 */
package game.ui;

import javax.microedition.lcdui.Graphics;

public abstract class Drawable {
    public void update() {
    }

    public abstract void draw(final Graphics graphics);

    public final void removeSelf() {
        if (GameController.getDrawables().contains(this)) {
            GameController.getDrawables().removeElement(this);
        }
    }
}
