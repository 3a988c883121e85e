/*
 * Base for entries of GameController.widgets; detach removes this widget from that list when it is
 * present.
 */
package bgxg.core;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {
	public void update() {
	}

	public abstract void draw(Graphics g);

	public final void detach() {
		if (GameController.widgets.contains(this)) {
			GameController.widgets.removeElement(this);
		}
	}
}
