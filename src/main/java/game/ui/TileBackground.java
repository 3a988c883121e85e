/*
 * Fills a rectangle with a tile image repeated every 120 by 40 pixels, clipped to both the
 * rectangle and the current clip. The old clip is saved in a shared static array and restored
 * afterward.
 */
package game.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileBackground {

	private static int[] clipRect;
	private static Image tileImage;

	static {
		// The tile image is loaded once, when the class loads.
		clipRect = new int[4];
		tileImage = GameUtil.loadImage("/" + "gui" + "/"
				+ "transparent" + ".png");
	}

	public static void fillTiled(final Graphics g, final int x, final int y,
			final int width, final int height) {
		TileBackground.clipRect[0] = g.getClipX();
		TileBackground.clipRect[1] = g.getClipY();
		TileBackground.clipRect[2] = g.getClipWidth();
		TileBackground.clipRect[3] = g.getClipHeight();
		// Intersects the rectangle with the clip, e.g. clip (0,0,240,320) and rectangle
		// (-10,300,100,50) give (0,300,90,20); an empty result returns with the clip unchanged.
		final int newX = Math.max(x, TileBackground.clipRect[0]);
		final int newY = Math.max(y, TileBackground.clipRect[1]);
		final int newWidth = Math.min(x + width, TileBackground.clipRect[0]
				+ TileBackground.clipRect[2])
				- newX;
		final int newHeight = Math.min(y + height, TileBackground.clipRect[1]
				+ TileBackground.clipRect[3])
				- newY;
		if (newWidth <= 0 || newHeight <= 0) {
			return;
		}
		g.setClip(newX, newY, newWidth, newHeight);
		// width/120+1 columns cover the width, e.g. 250 gives 3 tiles reaching 360; anchor 0 draws
		// from the top-left.
		for (int i = 0; i < width / 120 + 1; ++i) {
			for (int j = 0; j < height / 40 + 1; ++j) {
				g.drawImage(TileBackground.tileImage, x + i * 120, y + j * 40,
						0);
			}
		}
		g.setClip(TileBackground.clipRect[0], TileBackground.clipRect[1],
				TileBackground.clipRect[2], TileBackground.clipRect[3]);
	}

	public static final int[] getClipRect() {
		return clipRect;
	}

	public static final void setClipRect(final int[] clipRect) {
		TileBackground.clipRect = clipRect;
	}

	public static final Image getTileImage() {
		return tileImage;
	}

	public static final void setTileImage(final Image tileImage) {
		TileBackground.tileImage = tileImage;
	}
}
