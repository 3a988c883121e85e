/*
 * Fills a rectangle with a repeated 120 by 40 image, limited to where the rectangle overlaps the
 * current clip, and then restores the caller's clip.
 */
package bgxg.core;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BackgroundTiler {
	private static int[] savedClip;
	private static Image tileImage;

	public static void tileInClip(Graphics g, int x, int y, int width, int height) {
		savedClip[0] = g.getClipX();
		savedClip[1] = g.getClipY();
		savedClip[2] = g.getClipWidth();
		savedClip[3] = g.getClipHeight();
		// This is the intersection with the clip. For x 10, width 50 and a clip at x 30, width
		// 100, left is 30 and clipW is min(60, 130) - 30 = 30. An empty overlap skips drawing and
		// leaves the clip unchanged.
		int left = Math.max(x, savedClip[0]);
		int top = Math.max(y, savedClip[1]);
		int clipW = Math.min(x + width, savedClip[0] + savedClip[2]) - left;
		int clipH = Math.min(y + height, savedClip[1] + savedClip[3]) - top;
		if (clipW > 0 && clipH > 0) {
			g.setClip(left, top, clipW, clipH);
			// Integer division plus one always overshoots the edge. Width 250 gives 3 columns at
			// offsets 0, 120 and 240, and the clip trims the excess.
			for (int col = 0; col < width / 120 + 1; col++) {
				for (int row = 0; row < height / 40 + 1; row++) {
					g.drawImage(tileImage, x + col * 120, y + row * 40, 0);
				}
			}
			g.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
		}
	}

	static {
		savedClip = new int[4];
		tileImage = GameUtils.loadImage("/gui/transparent.png");
	}
}
