package app.map;

import javax.microedition.lcdui.Graphics;

/**
 * The map's camera: it eases toward the point it is sent to, kept inside the bounds. paintBack
 * moves the drawing into map coordinates and paintFront back to screen coordinates.
 */
public final class MapBackground {
	private static int x;
	private static int y;
	private static int minX, maxX, minY, maxY;
	private int targetX;
	private int targetY;

	/** Centres the camera on the given map point, step by step. */
	public void setCursor(int mapX, int mapY) {
		targetX = mapX - (GameScreen.screenWidth >> 1);
		targetY = mapY - (GameScreen.screenHeight >> 1);
	}

	/** One step toward the target. */
	public void reset() {
		x = clamp(x + (targetX - x) / 3, minX, maxX - GameScreen.screenWidth);
		y = clamp(y + (targetY - y) / 3, minY, maxY - GameScreen.screenHeight);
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

	public static void paintBack(Graphics g) {
		g.translate(-x, -y);
	}

	public static void paintFront(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
	}
}
