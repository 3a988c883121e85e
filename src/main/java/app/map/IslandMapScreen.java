/*
 * Shows the island map, where the player moves a free cursor and selects one of 14 fixed points,
 * each matching the ZoneInfo at the same index in the zones Vector. The static state is shared by
 * all instances and is loaded lazily through ensureInit, which first initialises GameScreen. The
 * constructor places the points and sets the cursor on point 0. After that, update moves the
 * cursor from the keys and picks the nearest point, and animate moves the cloud icons and the
 * arrow bounce. paint draws everything through drawMap, and other callers can use drawMap's flags
 * to draw only some layers.
 */
package app.map;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import runtime.Platform;

public final class IslandMapScreen extends GameScreen {

	private static Image arrowIcon;
	private static Image mapImage;
	private static Image cursorImage;
	/**
	 * Holds ZoneInfo objects; element i belongs to point i.
	 */
	private static Vector zones;
	/**
	 * iconIndex picks a CloudLayer cloud image; iconX and iconY give its screen position.
	 */
	private static int[] iconIndex;
	private static int[] iconX;
	private static int[] iconY;
	private static int[] pointX;
	private static int[] pointY;
	/**
	 * Holds -1 when no point is near the cursor.
	 */
	static int selectedIndex;
	private static int cursorX;
	private static int cursorY;
	static int countB;
	static int countC;
	/**
	 * The arrow bounce offset, cycling from 0 to 4.
	 */
	private static int frame;
	/**
	 * Sets how far the cursor may leave the map image on each side; initStatics sets it to 80.
	 */
	private static int margin;
	private static int spacing;
	private static int radius;

	// Default cursor position (point 0)
	private static final int SPAWN_X = 70;
	private static final int SPAWN_Y = 108;

	/**
	 * Each construction rewrites all 14 points; the arrays come from initStatics.
	 */
	public IslandMapScreen() {
		ensureInit();
		pointX[0] = SPAWN_X;
		pointY[0] = SPAWN_Y;

		pointX[1] = 112;
		pointY[1] = 110;

		pointX[2] = 55;
		pointY[2] = 172;

		pointX[3] = 58;
		pointY[3] = 144;

		pointX[4] = 14;
		pointY[4] = 153;

		pointX[5] = 33;
		pointY[5] = 109;

		pointX[6] = 138;
		pointY[6] = 152;

		pointX[7] = 100;
		pointY[7] = 129;

		pointX[8] = 51;
		pointY[8] = 85;

		pointX[9] = 74;
		pointY[9] = 37;

		pointX[10] = 106;
		pointY[10] = 34;

		pointX[11] = 134;
		pointY[11] = 80;

		pointX[12] = 115;
		pointY[12] = 86;

		pointX[13] = 150;
		pointY[13] = 36;

		// Each new screen replaces the session's MapBackground.
		GameSession.setMapBackground(new MapBackground());
		cursorX = pointX[0];
		cursorY = pointY[0];
		// The icon arrays are created only while null, so their drifting positions carry over to
		// later instances until cleanupStatics.
		if (iconX == null) {
			iconIndex = new int[] { 0, 1, 1 };
			iconX = new int[] { -50, 100, 190 };
			iconY = new int[] { -20, 0, 130 };
		}

		enterItem = new MenuItem("V\u00e0o", new EnterZoneAction(this));
		updateItem = new MenuItem("C\u1eadp nh\u1eadt", new UpdateZonesAction(this));
		closeItem = new MenuItem("\u0110\u00f3ng", new ShowMainMenuAction(this));
	}

	public final void onShow() {
		// Pushes the cursor position to the background before the screen appears.
		syncCursor();
		super.onShow();
	}

	protected static void loadSelectedZone() {
		ensureInit();
		// Does nothing when no point is selected or the selection is past the end of the zone list.
		if (selectedIndex < 0 || selectedIndex >= zones.size()) {
			return;
		}
		// A zone id of -1 sends no request.
		byte zoneId = ((ZoneInfo) zones.elementAt(selectedIndex)).id;
		if (zoneId == -1) {
			return;
		}
		// Sends the enter request, then shows the wait screen.
		NetworkClient.getInstance().enterZone(zoneId);
		GameManager.showWait("Xin ch\u1edd..");
	}

	public final void paint(Graphics graphics) {
		drawMap(0, 0, graphics, true, true, true, true, true);
		super.paint(graphics);
	}

	public static void drawMap(int offsetX, int offsetY, Graphics graphics, boolean drawTitle, boolean drawPoints,
			boolean drawIcons, boolean drawCircle, boolean drawArrows) {
		ensureInit();
		// Fills the whole screen with sky colour before the background and map layers.
		graphics.setColor(0x55A1F6);
		graphics.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
		MapBackground.paintBack(graphics);
		graphics.drawImage(mapImage, offsetX, offsetY, 0);
		if (drawPoints) {
			for (int i = 0; i < pointX.length; i++) {
				int regionY = 0;
				// The selected point blinks: when the frame counter mod 5 is 3 or 4, the second
				// 8x8 sprite row (y 8) is used, so 2 of every 5 frames.
				if (i == selectedIndex && GameManager.getFrameCounter() % 5 >= 3) {
					regionY = 8;
				}
				// Anchor 3 (HCENTER|VCENTER) centres the sprite on the point.
				graphics.drawRegion(cursorImage, 0, regionY, 8, 8, 0, offsetX + pointX[i],
						offsetY + pointY[i], 3);
			}
		}
		if (drawIcons) {
			for (int i = 0; i < iconX.length; i++) {
				// Icons ignore offsetX and offsetY.
				CloudLayer.drawCloud(iconIndex[i], iconX[i], iconY[i], graphics);
			}
		}
		if (drawCircle) {
			graphics.setColor(0xFF00);
			// Draws a circle of diameter radius<<1 (32 for radius 16) around the cursor, with four
			// lines reaching a screen's width or height outward from its edge to form a crosshair.
			graphics.drawArc(cursorX - radius, cursorY - radius, radius << 1, radius << 1, 0, 360);
			graphics.drawLine(cursorX + radius, cursorY, cursorX + GameScreen.screenWidth, cursorY);
			graphics.drawLine(cursorX - radius, cursorY, cursorX - GameScreen.screenWidth, cursorY);
			graphics.drawLine(cursorX, cursorY + radius, cursorX, cursorY + GameScreen.screenHeight);
			graphics.drawLine(cursorX, cursorY - radius, cursorX, cursorY - GameScreen.screenHeight);
		}
		if (drawArrows) {
			// Four arrows sit radius+10+frame pixels from the cursor; with radius 16 and frame 2
			// that is 28. The bottom arrow is the whole image; the top, left and right arrows draw
			// its 9x8 region turned 180, 90 and 270 degrees.
			graphics.drawImage(arrowIcon, cursorX, cursorY + radius + 10 + frame, 3);
			graphics.drawRegion(arrowIcon, 0, 0, 9, 8, 3, cursorX, cursorY - radius - 10 - frame, 3);
			graphics.drawRegion(arrowIcon, 0, 0, 9, 8, 5, cursorX - radius - 10 - frame, cursorY, 3);
			graphics.drawRegion(arrowIcon, 0, 0, 9, 8, 6, cursorX + radius + 10 + frame, cursorY, 3);
		}
		MapBackground.paintFront(graphics);
		if (drawTitle && selectedIndex >= 0) {
			// A point that has an OptionsScreen icon shows that icon plus its name and used/total
			// slots; usedSlots 3 and freeSlots 7 give " (3/10)". This needs zones to hold an entry
			// at selectedIndex.
			if (selectedIndex < OptionsScreen.getIcons().length) {
				graphics.drawImage(OptionsScreen.getIcons()[selectedIndex], GameScreen.screenWidth >> 1, 10, 17);
				ZoneInfo zoneInfo = (ZoneInfo) zones.elementAt(selectedIndex);
				String label = " (" + zoneInfo.usedSlots + "/" + (zoneInfo.usedSlots + zoneInfo.freeSlots) + ')';
				FontRenderer.getFont().drawText(graphics,
						new StringBuffer(String.valueOf(selectedIndex + 1)).append(". ")
								.append(ZoneNames.getNames()[selectedIndex]).append(label).toString(),
						GameScreen.screenWidth >> 1, 55, 2);
			} else {
				// Without an icon, only the numbered name is drawn, at y 20.
				FontRenderer.getFont().drawText(graphics,
						new StringBuffer(String.valueOf(selectedIndex + 1)).append(". ")
								.append(ZoneNames.getNames()[selectedIndex]).toString(),
						GameScreen.screenWidth >> 1, 20, 2);
			}
		}
	}

	public final void update() {
		super.update();
		boolean moved = false;
		// keys[0] to keys[3] move the cursor up, down, left and right by 6 pixels per update. Each
		// axis is clamped to the range from -margin to the image size plus margin.
		if (keys[0]) {
			cursorY -= 6;
			if (cursorY < 0 - margin) {
				cursorY = 0 - margin;
			}
			moved = true;
		}
		if (keys[1]) {
			cursorY += 6;
			if (cursorY > 0 + mapImage.getHeight() + margin) {
				cursorY = 0 + mapImage.getHeight() + margin;
			}
			moved = true;
		}
		if (keys[2]) {
			cursorX -= 6;
			if (cursorX < 0 - margin) {
				cursorX = 0 - margin;
			}
			moved = true;
		}
		if (keys[3]) {
			cursorX += 6;
			if (cursorX > 0 + mapImage.getWidth() + margin) {
				cursorX = 0 + mapImage.getWidth() + margin;
			}
			moved = true;
		}
		// After a move, only points strictly less than 15 pixels from the cursor on both axes are
		// candidates, and the nearest of them is selected. If no point is near, selectedIndex
		// becomes -1.
		if (moved) {
			int[] px = pointX;
			int[] py = pointY;
			int cx = cursorX;
			int cy = cursorY;
			int deltaThreshold = 15;
			int bestIndex = -1;
			int bestDist = 500;
			for (int i = 0; i < px.length; i++) {
				if (Math.abs(px[i] - cx) < deltaThreshold && Math.abs(py[i] - cy) < deltaThreshold) {
					int dist = GameUtils.distance(px[i], py[i], cx, cy);
					// The strict comparison keeps the lower index when two distances tie.
					if (dist < bestDist) {
						bestDist = dist;
						bestIndex = i;
					}
				}
			}
			selectedIndex = bestIndex;
			syncCursor();
		}
	}

	private static void syncCursor() {
		// The background's cursor is placed 15 pixels right of the map cursor.
		GameSession.getMapBackground().setCursor(cursorX + 15, cursorY);
	}

	public final void animate() {
		updateAnimation(true, true, true);
	}

	public static void updateAnimation(boolean animateMap, boolean moveClouds, boolean animateCursor) {
		ensureInit();
		MapBackground background = GameSession.getMapBackground();
		// Each call resets the background and gives it the same bounds that update clamps the
		// cursor to.
		background.reset();
		MapBackground.setBounds(0 - margin, 0 + mapImage.getWidth() + margin, 0 - margin,
				0 + mapImage.getHeight() + margin);
		if (moveClouds) {
			for (int i = 0; i < iconX.length; i++) {
				// Icons drift left 1 pixel per call; once past -200 they restart at
				// screenWidth+50, off the right edge.
				iconX[i]--;
				if (iconX[i] < -200) {
					iconX[i] = GameScreen.screenWidth + 50;
				}
			}
		}
		if (animateCursor) {
			frame++;
			// frame runs 0, 1, 2, 3, 4, then back to 0.
			if (frame > 4) {
				frame = 0;
			}
		}
	}

	/**
	 * Has the same effect as storeZones.
	 */
	public static void setZones(Vector zonesVector) {
		ensureInit();
		zones = zonesVector;
	}

	/**
	 * Connects the network client and shows the wait screen.
	 */
	static void requestZones(IslandMapScreen screen) {
		ensureInit();
		NetworkClient.getInstance().connect();
		GameManager.showWait("Xin ch\u1edd..");
	}

	public static final Image getArrowIcon() {
		ensureInit();
		return arrowIcon;
	}

	public static final void setArrowIcon(Image image) {
		ensureInit();
		arrowIcon = image;
	}

	public static final Image getMapImage() {
		ensureInit();
		return mapImage;
	}

	public static final void setMapImage(Image image) {
		ensureInit();
		mapImage = image;
	}

	public static final Image getCursorImage() {
		ensureInit();
		return cursorImage;
	}

	public static final void setCursorImage(Image image) {
		ensureInit();
		cursorImage = image;
	}

	public static final Vector getZones() {
		ensureInit();
		return zones;
	}

	public static final void storeZones(Vector vector) {
		ensureInit();
		zones = vector;
	}

	public static final int[] getIconIndex() {
		ensureInit();
		return iconIndex;
	}

	public static final void setIconIndex(int[] array) {
		ensureInit();
		iconIndex = array;
	}

	public static final int[] getIconX() {
		ensureInit();
		return iconX;
	}

	public static final void setIconX(int[] array) {
		ensureInit();
		iconX = array;
	}

	public static final int[] getIconY() {
		ensureInit();
		return iconY;
	}

	public static final void setIconY(int[] array) {
		ensureInit();
		iconY = array;
	}

	public static final int[] getPointX() {
		ensureInit();
		return pointX;
	}

	public static final void setPointX(int[] array) {
		ensureInit();
		pointX = array;
	}

	public static final int[] getPointY() {
		ensureInit();
		return pointY;
	}

	public static final void setPointY(int[] array) {
		ensureInit();
		pointY = array;
	}

	public static final int getSelectedIndex() {
		ensureInit();
		return selectedIndex;
	}

	public static final void setSelectedIndex(int value) {
		ensureInit();
		selectedIndex = value;
	}

	public static final int getCursorX() {
		ensureInit();
		return cursorX;
	}

	public static final void setCursorX(int value) {
		ensureInit();
		cursorX = value;
	}

	public static final int getCursorY() {
		ensureInit();
		return cursorY;
	}

	public static final void setCursorY(int value) {
		ensureInit();
		cursorY = value;
	}

	public static final int getCountB() {
		ensureInit();
		return countB;
	}

	public static final void setCountB(int value) {
		ensureInit();
		countB = value;
	}

	public static final int getCountC() {
		ensureInit();
		return countC;
	}

	public static final void setCountC(int value) {
		ensureInit();
		countC = value;
	}

	public static final int getFrame() {
		ensureInit();
		return frame;
	}

	public static final void setFrame(int value) {
		ensureInit();
		frame = value;
	}

	public static final int getMargin() {
		ensureInit();
		return margin;
	}

	public static final void setMargin(int value) {
		ensureInit();
		margin = value;
	}

	public static final int getSpacing() {
		ensureInit();
		return spacing;
	}

	public static final void setSpacing(int value) {
		ensureInit();
		spacing = value;
	}

	public static final int getRadius() {
		ensureInit();
		return radius;
	}

	public static final void setRadius(int value) {
		ensureInit();
		radius = value;
	}

	public static void initStatics() {
		// Loads the images and creates the 14-entry point arrays, which the constructor fills.
		mapImage = GameUtils.loadImage("/gui/Island_map.png");
		cursorImage = GameUtils.loadImage("/gui/curMapPos.png");
		GameUtils.loadImage("/map/cloud1.png");
		arrowIcon = GameUtils.loadImage("/gui/arrowRed.png");
		String[] names = { "C\u00fa V\u1ecd", "\u0110\u1ea1i B\u00e0ng", "Ph\u01b0\u1ee3ng Ho\u00e0ng" };
		pointX = new int[14];
		pointY = new int[14];
		countB = 0;
		countC = 0;
		frame = 0;
		margin = 80;
		spacing = 16;
		radius = 16;
	}

	/**
	 * initState is 0 before loading, 1 while loading, 2 when done and 3 after a failure.
	 */
	public static volatile int initState;
	public static Thread initThread;

	// Runs initStatics once, making other threads wait while it is in progress
	public static void ensureInit() {
		try {
			if (initState == 2 || initThread == Thread.currentThread()) return;
			Class selfClass = Platform.classForName("app.map.IslandMapScreen", -36, 1);
			synchronized (selfClass) {
				while (initState == 1) {
					try { selfClass.wait(); }
					catch (InterruptedException e) {}
				}
				if (initState == 2) return;
				if (initState == 3) throw new Exception();
				initState = 1;
				initThread = Thread.currentThread();
			}
			boolean failed = false;
			try {
				// GameScreen is initialised inside the guarded block, so a failure there also
				// marks this class failed.
				GameScreen.ensureInit();
				initStatics();
			} catch (Exception e) {
				failed = true;
				e.printStackTrace();
			}
			if (failed) {
				initState = 3;
				synchronized (selfClass) { initThread = null; selfClass.notifyAll(); }
				throw new RuntimeException();
			}
			synchronized (selfClass) {
				initState = 2;
				selfClass.notifyAll();
			}
			// Reports completion to Platform only after waiting threads have been released.
			Platform.markInitialized(25, -36, 1);
			initThread = null;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Resets every field, with selectedIndex going to 0 rather than -1; the next ensureInit loads
	 * everything again.
	 */
	public static void cleanupStatics() {
		arrowIcon = null; mapImage = null; cursorImage = null; zones = null;
		iconIndex = null; iconX = null; iconY = null; pointX = null; pointY = null;
		selectedIndex = 0; cursorX = 0; cursorY = 0; countB = 0; countC = 0;
		frame = 0; margin = 0; spacing = 0; radius = 0;
		initState = 0; initThread = null;
	}

	/**
	 * Rethrows any Throwable unchanged without declaring it.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
