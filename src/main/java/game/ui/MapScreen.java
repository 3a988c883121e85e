/*
 * Draws the island map as a scrollable screen: a background image with island markers, drifting
 * clouds, a crosshair cursor with bobbing arrows, and the selected stage's title. The constructor
 * places fourteen islands and sets up the camera and three soft-key commands. handleInput moves
 * the cursor and picks the nearest island, updateAnimations advances the camera, clouds and arrow
 * offset, and drawMap renders it all. Static state is shared by every instance and loaded on first
 * use through ensureInitialized, which first initialises BaseScreen. A stage list must be supplied
 * through loadStages before a selection can be entered or titled; cleanup resets everything.
 */
package game.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import runtime.Platform;

public final class MapScreen extends BaseScreen {

    private static Image arrowImage;
    private static Image mapImage;
    private static Image cursorImage;
    /**
     * StageInfo entries indexed like the islands: entry i holds the id and progress shown for
     * island i.
     */
    private static Vector stages;
    /**
     * Cloud sprite number for CloudLayer.drawCloud (0 or 1) and map position of each drifting
     * cloud; the three arrays share one index.
     */
    private static int[] cloudIndex;
    private static int[] cloudX;
    private static int[] cloudY;
    private static int[] islandX;
    private static int[] islandY;
    /**
     * Index of the island nearest the cursor, or -1 when none lies within reach.
     */
    static int selectedIndex;
    private static int cursorX;
    private static int cursorY;
    static int offsetX;
    static int offsetY;
    /**
     * Arrow bob offset in pixels, cycled from 0 to 4 by updateAnimations.
     */
    private static int cloudFrame;
    /**
     * How far in pixels the cursor and the camera may go past each map edge.
     */
    private static int margin;
    private static int hitRadius;
    private static int cursorRadius;
    public static volatile int initState;
    public static Thread initThread;

    public MapScreen() {
        ensureInitialized();
        // Marker centres in map-image pixels, one per island; the order matches stages, the stage
        // names and the title images.
        islandX[0] = 70;
        islandY[0] = 108;
        islandX[1] = 112;
        islandY[1] = 110;
        islandX[2] = 55;
        islandY[2] = 172;
        islandX[3] = 58;
        islandY[3] = 144;
        islandX[4] = 14;
        islandY[4] = 153;
        islandX[5] = 33;
        islandY[5] = 109;
        islandX[6] = 138;
        islandY[6] = 152;
        islandX[7] = 100;
        islandY[7] = 129;
        islandX[8] = 51;
        islandY[8] = 85;
        islandX[9] = 74;
        islandY[9] = 37;
        islandX[10] = 106;
        islandY[10] = 34;
        islandX[11] = 134;
        islandY[11] = 80;
        islandX[12] = 115;
        islandY[12] = 86;
        islandX[13] = 150;
        islandY[13] = 36;
        CameraHolder.setCamera(new MapRenderer());
        // The cursor starts on island 0, but selectedIndex changes only once the cursor first
        // moves.
        cursorX = islandX[0];
        cursorY = islandY[0];
        // Clouds are created only once, so their drift carries on across new instances until
        // cleanup clears them.
        if (cloudX == null) {
            cloudIndex = new int[]{0, 1, 1};
            cloudX = new int[]{-50, 100, 190};
            cloudY = new int[]{-20, 0, 130};
        }
        // Soft-key commands wired to EnterAction, UpdateAction and ChatRefreshAction, each given
        // this screen.
        leftCommand = new MenuCommand("V\u00e0o", new EnterAction(this));
        centerCommand = new MenuCommand("C\u1eadp nh\u1eadt", new UpdateAction(this));
        rightCommand = new MenuCommand("\u0110\u00f3ng", new ChatRefreshAction(this));
    }

    @Override
    public final void refreshCursor() {
        // Recentres the camera on the cursor before the base class refreshes.
        centerCamera();
        super.refreshCursor();
    }

    /**
     * Sends no request when no island is selected, when selectedIndex is at or past the end of
     * stages, or when that stage's id is -1.
     */
    protected static void enterSelectedStage() {
        ensureInitialized();
        // stages must already be set by loadStages or setStages, since size() is called on it.
        if (selectedIndex < 0 || selectedIndex >= stages.size()) {
            return;
        }
        byte stageId;
        if ((stageId = ((StageInfo) stages.elementAt(selectedIndex)).id) == -1) {
            return;
        }
        FriendService.getInstance().requestEnterStage(stageId);
        GameController.showWaiting("Xin ch\u1edd..");
    }

    @Override
    public final void paintMap(Graphics graphics) {
        drawMap(0, 0, graphics, true, true, true, true, true);
        super.paintMap(graphics);
    }

    public static void drawMap(int x, int y, Graphics graphics, boolean showTitle, boolean showMarkers, boolean showClouds, boolean showCrosshair, boolean showArrows) {
        ensureInitialized();
        // The whole screen is filled with solid blue before the transform, so areas outside the
        // map image are covered too.
        graphics.setColor(0x55A1F6);
        graphics.fillRect(0, 0, BaseScreen.screenWidth, BaseScreen.screenHeight);
        // Everything up to restoreTransform is drawn in map coordinates under the camera
        // transform; the title after it is in screen coordinates.
        MapRenderer.applyTransform(graphics);
        graphics.drawImage(mapImage, x, y, 0);
        if (showMarkers) {
            for (int index = 0; index < islandX.length; ++index) {
                int frameY = 0;
                // Blink the marker of the selected island
                if (index == selectedIndex && GameController.getFrameCount() % 5 >= 3) {
                    // A frame count of 3 or 4 modulo 5 shows the second 8-pixel frame, so the
                    // selected marker uses it in 2 of every 5 frames.
                    frameY = 8;
                }
                // Anchor 3 centres each marker on its island point; only the markers add the x, y
                // offset, while clouds, crosshair and arrows do not.
                graphics.drawRegion(cursorImage, 0, frameY, 8, 8, 0, x + islandX[index], y + islandY[index], 3);
            }
        }
        if (showClouds) {
            for (int index = 0; index < cloudX.length; ++index) {
                CloudLayer.drawCloud(cloudIndex[index], cloudX[index], cloudY[index], graphics);
            }
        }
        if (showCrosshair) {
            graphics.setColor(0xFF00);
            // Circle of radius cursorRadius around the cursor, plus four lines running outwards
            // from its edge for a full screen width or height.
            graphics.drawArc(cursorX - cursorRadius, cursorY - cursorRadius, cursorRadius << 1, cursorRadius << 1, 0, 360);
            graphics.drawLine(cursorX + cursorRadius, cursorY, cursorX + BaseScreen.screenWidth, cursorY);
            graphics.drawLine(cursorX - cursorRadius, cursorY, cursorX - BaseScreen.screenWidth, cursorY);
            graphics.drawLine(cursorX, cursorY + cursorRadius, cursorX, cursorY + BaseScreen.screenHeight);
            graphics.drawLine(cursorX, cursorY - cursorRadius, cursorX, cursorY - BaseScreen.screenHeight);
        }
        if (showArrows) {
            // Arrows sit 10 pixels plus cloudFrame beyond the circle on each side, so they bob as
            // cloudFrame cycles; the 9x8 region is rotated 180, 90 and 270 degrees for the top,
            // left and right.
            graphics.drawImage(arrowImage, cursorX, cursorY + cursorRadius + 10 + cloudFrame, 3);
            graphics.drawRegion(arrowImage, 0, 0, 9, 8, 3, cursorX, cursorY - cursorRadius - 10 - cloudFrame, 3);
            graphics.drawRegion(arrowImage, 0, 0, 9, 8, 5, cursorX - cursorRadius - 10 - cloudFrame, cursorY, 3);
            graphics.drawRegion(arrowImage, 0, 0, 9, 8, 6, cursorX + cursorRadius + 10 + cloudFrame, cursorY, 3);
        }
        MapRenderer.restoreTransform(graphics);
        // A selection beyond the title-image array gets only the name line, placed higher at y 20.
        if (showTitle && selectedIndex >= 0) {
            if (selectedIndex < InputHandler.getStageTitleImages().length) {
                graphics.drawImage(InputHandler.getStageTitleImages()[selectedIndex], BaseScreen.screenWidth >> 1, 10, 17);
                StageInfo stage = (StageInfo) stages.elementAt(selectedIndex);
                // Shows done over total; for example, 3 completed and 2 remaining give (3/5).
                String progress = " (" + stage.completedCount + "/" + (stage.completedCount + stage.remainingCount) + ")";
                // StageNames.getNames() must have an entry for every index that can be selected.
                TextRenderer.getFont().drawString(graphics, String.valueOf(selectedIndex + 1) + ". " + StageNames.getNames()[selectedIndex] + progress, BaseScreen.screenWidth >> 1, 55, 2);
            } else {
                TextRenderer.getFont().drawString(graphics, String.valueOf(selectedIndex + 1) + ". " + StageNames.getNames()[selectedIndex], BaseScreen.screenWidth >> 1, 20, 2);
            }
        }
    }

    @Override
    public final void handleInput() {
        super.handleInput();
        boolean moved = false;
        // Keys 0 to 3 move the cursor up, down, left and right by 6 pixels, clamped to margin
        // pixels beyond the map; with margin 80, y -78 moving up gives -84, which is clamped to
        // -80.
        if (BaseScreen.keyPressed[0]) {
            if ((cursorY -= 6) < 0 - margin) {
                cursorY = 0 - margin;
            }
            moved = true;
        }
        if (BaseScreen.keyPressed[1]) {
            if ((cursorY += 6) > 0 + mapImage.getHeight() + margin) {
                cursorY = 0 + mapImage.getHeight() + margin;
            }
            moved = true;
        }
        if (BaseScreen.keyPressed[2]) {
            if ((cursorX -= 6) < 0 - margin) {
                cursorX = 0 - margin;
            }
            moved = true;
        }
        if (BaseScreen.keyPressed[3]) {
            if ((cursorX += 6) > 0 + mapImage.getWidth() + margin) {
                cursorX = 0 + mapImage.getWidth() + margin;
            }
            moved = true;
        }
        // After any move the selection is recomputed: islands within 15 pixels on both axes are
        // candidates, and the smallest GameUtil.distance wins, with the earlier index kept on a
        // tie. For example, from the start at (70,108), one step right gives (76,108), which picks
        // island 0 and no other.
        if (moved) {
            int[] xs = MapScreen.islandX;
            int[] ys = MapScreen.islandY;
            int curX = cursorX;
            int curY = cursorY;
            int pointX = curX;
            int range = 15;
            int[] yCoords = ys;
            int found = -1;
            int bestDistance = 500;
            for (int index = 0; index < xs.length; ++index) {
                if (Math.abs(xs[index] - pointX) < range && Math.abs(yCoords[index] - curY) < range) {
                    int distance;
                    if ((distance = GameUtil.distance(xs[index], yCoords[index], pointX, curY)) < bestDistance) {
                        bestDistance = distance;
                        found = index;
                    }
                }
            }
            // Set to -1 when no island is close enough, which stops enterSelectedStage and hides
            // the title.
            selectedIndex = found;
            centerCamera();
        }
    }

    private static void centerCamera() {
        // The camera aims 15 pixels to the right of the cursor rather than at it.
        CameraHolder.getCamera().focusOn(cursorX + 15, cursorY);
    }

    public final void updateMap() {
        updateAnimations(true, true, true);
    }

    /**
     * The camera is updated before setBounds, so bounds from a changed margin or map image apply
     * from the next call.
     */
    public static void updateAnimations(boolean enabled, boolean moveClouds, boolean animateArrows) {
        ensureInitialized();
        CameraHolder.getCamera().update();
        // Camera limits match the cursor clamp in handleInput: margin pixels beyond each map edge.
        MapRenderer.setBounds(0 - margin, 0 + mapImage.getWidth() + margin, 0 - margin, 0 + mapImage.getHeight() + margin);
        if (moveClouds) {
            for (int index = 0; index < cloudX.length; ++index) {
                // Clouds drift left 1 pixel per call and, once past -200, reappear 50 pixels
                // beyond the right screen edge.
                --cloudX[index];
                if (cloudX[index] < -200) {
                    cloudX[index] = BaseScreen.screenWidth + 50;
                }
            }
        }
        // cloudFrame runs 0, 1, 2, 3, 4 and then back to 0.
        if (animateArrows && ++cloudFrame > 4) {
            cloudFrame = 0;
        }
    }

    public static void loadStages(Vector stages) {
        ensureInitialized();
        // Keeps the given list itself; its StageInfo at index i must correspond to island i.
        MapScreen.stages = stages;
    }

    static void requestUpdate(MapScreen screen) {
        ensureInitialized();
        FriendService.getInstance().requestMapUpdate();
        GameController.showWaiting("Xin ch\u1edd..");
    }

    public static void loadResources() {
        mapImage = GameUtil.loadImage("/gui/Island_map.png");
        cursorImage = GameUtil.loadImage("/gui/curMapPos.png");
        GameUtil.loadImage("/map/cloud1.png");
        arrowImage = GameUtil.loadImage("/gui/arrowRed.png");
        String[] birdNames = new String[]{"C\u00fa V\u1ecd", "\u0110\u1ea1i B\u00e0ng", "Ph\u01b0\u1ee3ng Ho\u00e0ng"};

        // Island arrays are sized 14 here and stay zero until a constructor fills them, so drawing
        // before any MapScreen is built puts every marker at the origin.
        islandX = new int[14];
        islandY = new int[14];
        offsetX = 0;
        offsetY = 0;
        cloudFrame = 0;
        // margin bounds both the cursor and the camera; cursorRadius sizes the crosshair circle
        // and spaces the arrows.
        margin = 80;
        hitRadius = 16;
        cursorRadius = 16;
    }

    public static final Image getArrowImage() {
        ensureInitialized();
        return arrowImage;
    }

    public static final void setArrowImage(Image arrowImage) {
        ensureInitialized();
        MapScreen.arrowImage = arrowImage;
    }

    public static final Image getMapImage() {
        ensureInitialized();
        return mapImage;
    }

    public static final void setMapImage(Image mapImage) {
        ensureInitialized();
        MapScreen.mapImage = mapImage;
    }

    public static final Image getCursorImage() {
        ensureInitialized();
        return cursorImage;
    }

    public static final void setCursorImage(Image cursorImage) {
        ensureInitialized();
        MapScreen.cursorImage = cursorImage;
    }

    public static final Vector getStages() {
        ensureInitialized();
        // Returns the stored reference itself; the array getters below do the same, so changes
        // through them affect drawing directly.
        return stages;
    }

    public static final void setStages(Vector stages) {
        ensureInitialized();
        MapScreen.stages = stages;
    }

    public static final int[] getCloudIndex() {
        ensureInitialized();
        return cloudIndex;
    }

    public static final void setCloudIndex(int[] cloudIndex) {
        ensureInitialized();
        MapScreen.cloudIndex = cloudIndex;
    }

    public static final int[] getCloudX() {
        ensureInitialized();
        return cloudX;
    }

    /**
     * This length drives both cloud loops, so cloudIndex and cloudY must be at least as long.
     */
    public static final void setCloudX(int[] cloudX) {
        ensureInitialized();
        MapScreen.cloudX = cloudX;
    }

    public static final int[] getCloudY() {
        ensureInitialized();
        return cloudY;
    }

    public static final void setCloudY(int[] cloudY) {
        ensureInitialized();
        MapScreen.cloudY = cloudY;
    }

    public static final int[] getIslandX() {
        ensureInitialized();
        return islandX;
    }

    public static final void setIslandX(int[] islandX) {
        ensureInitialized();
        // This length drives the marker loop and the nearest-island search; islandY must be at
        // least as long.
        MapScreen.islandX = islandX;
    }

    public static final int[] getIslandY() {
        ensureInitialized();
        return islandY;
    }

    public static final void setIslandY(int[] islandY) {
        ensureInitialized();
        MapScreen.islandY = islandY;
    }

    public static final int getSelectedIndex() {
        ensureInitialized();
        return selectedIndex;
    }

    public static final void setSelectedIndex(int selectedIndex) {
        ensureInitialized();
        // -1 means no selection; any other value must be a valid index into stages and StageNames.
        MapScreen.selectedIndex = selectedIndex;
    }

    public static final int getCursorX() {
        ensureInitialized();
        return cursorX;
    }

    public static final void setCursorX(int cursorX) {
        ensureInitialized();
        MapScreen.cursorX = cursorX;
    }

    public static final int getCursorY() {
        ensureInitialized();
        return cursorY;
    }

    public static final void setCursorY(int cursorY) {
        ensureInitialized();
        MapScreen.cursorY = cursorY;
    }

    public static final int getOffsetX() {
        ensureInitialized();
        return offsetX;
    }

    public static final void setOffsetX(int offsetX) {
        ensureInitialized();
        MapScreen.offsetX = offsetX;
    }

    public static final int getOffsetY() {
        ensureInitialized();
        return offsetY;
    }

    public static final void setOffsetY(int offsetY) {
        ensureInitialized();
        MapScreen.offsetY = offsetY;
    }

    public static final int getCloudFrame() {
        ensureInitialized();
        return cloudFrame;
    }

    public static final void setCloudFrame(int cloudFrame) {
        ensureInitialized();
        MapScreen.cloudFrame = cloudFrame;
    }

    public static final int getMargin() {
        ensureInitialized();
        return margin;
    }

    public static final void setMargin(int margin) {
        ensureInitialized();
        // Takes effect on the cursor clamp at the next move and on the camera bounds at the next
        // updateAnimations.
        MapScreen.margin = margin;
    }

    public static final int getHitRadius() {
        ensureInitialized();
        return hitRadius;
    }

    public static final void setHitRadius(int hitRadius) {
        ensureInitialized();
        MapScreen.hitRadius = hitRadius;
    }

    public static final int getCursorRadius() {
        ensureInitialized();
        return cursorRadius;
    }

    public static final void setCursorRadius(int cursorRadius) {
        ensureInitialized();
        // Changes the crosshair size and arrow distance from the next drawMap on.
        MapScreen.cursorRadius = cursorRadius;
    }

    // Runs the deferred static initialisation once; other threads wait until it has finished.
    public static void ensureInitialized() {
        try {
            if (initState == 2) {
                return;
            }
            // Nested calls from the loading thread return at once instead of waiting on their own
            // load.
            if (initThread == Thread.currentThread()) {
                return;
            }
            Class lock = Platform.classForName("game.ui.MapScreen", -36, 2);
            synchronized (lock) {
                // Waits while another thread loads; an interrupt is swallowed and the wait
                // repeated.
                while (initState == 1) {
                    try {
                        lock.wait();
                    } catch (InterruptedException ignored) {}
                }
                if (initState == 2) {
                    return;
                }
                if (initState == 3) {
                    // State 3 lasts until cleanup, so every later call ends up rethrowing.
                    throw new Exception();
                }
                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                // BaseScreen is initialised first because drawing and input here read its screen
                // size and key state.
                BaseScreen.ensureInitialized();
                loadResources();
            } catch (Exception ex) {
                initState = 3;
                ex.printStackTrace();
            }
            // Waiters are woken on failure too, so they see state 3 and throw instead of waiting
            // for ever.
            if (initState == 3) {
                synchronized (lock) {
                    initThread = null;
                    lock.notifyAll();
                }
                throw new RuntimeException();
            }
            synchronized (lock) {
                initState = 2;
                lock.notifyAll();
            }
            Platform.markInitialized(25, -36, 2);
            initThread = null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void cleanup() {
        // Back to state 0 with the clouds null, so the next access reloads the images and the next
        // constructor recreates the clouds; selectedIndex becomes 0, not -1.
        arrowImage = null;
        mapImage = null;
        cursorImage = null;
        stages = null;
        cloudIndex = null;
        cloudX = null;
        cloudY = null;
        islandX = null;
        islandY = null;
        selectedIndex = 0;
        cursorX = 0;
        cursorY = 0;
        offsetX = 0;
        offsetY = 0;
        cloudFrame = 0;
        margin = 0;
        hitRadius = 0;
        cursorRadius = 0;
        initState = 0;
        initThread = null;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the given Throwable unchanged, checked or not, without declaring it.
        throw (T) thrown;
    }
}
