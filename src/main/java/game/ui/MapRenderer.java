package game.ui;

import javax.microedition.lcdui.Graphics;

/**
 * The island map's camera: it eases toward the point it is sent to, kept inside the bounds.
 * applyTransform moves the drawing into map coordinates and restoreTransform back to screen
 * coordinates.
 */
public final class MapRenderer {
	private static int x;
	private static int y;
	private static int minX, maxX, minY, maxY;
	private int targetX;
	private int targetY;

	/** Centres the camera on the given map point, step by step. */
	public void focusOn(int mapX, int mapY) {
		targetX = mapX - (BaseScreen.screenWidth >> 1);
		targetY = mapY - (BaseScreen.screenHeight >> 1);
	}

	/** One step toward the target. */
	public void update() {
		x = clamp(x + (targetX - x) / 3, minX, maxX - BaseScreen.screenWidth);
		y = clamp(y + (targetY - y) / 3, minY, maxY - BaseScreen.screenHeight);
	}

	private static int clamp(int value, int low, int high) {
		return Math.max(low, Math.min(value, Math.max(low, high)));
	}

	/** The part of the map the camera may show. */
	public static void setBounds(int left, int right, int top, int bottom) {
		minX = left;
		maxX = right;
		minY = top;
		maxY = bottom;
	}

	public static void applyTransform(Graphics g) {
		g.translate(-x, -y);
	}

	public static void restoreTransform(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
	}
}
