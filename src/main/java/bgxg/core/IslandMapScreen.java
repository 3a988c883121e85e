/*
 * Shows a scrollable island map with 14 fixed node positions, drifting clouds, a crosshair cursor
 * and bobbing arrows. All of this state lives in static fields, so it is shared by every instance.
 * handleInput moves the cursor, selects the nearest node within 15 px as selectedIndex (or -1),
 * and points the backdrop camera at the cursor. advanceFrame moves the clouds and the arrows, and
 * paint draws everything through drawMap, which other code may call with its own flags. Entering
 * an island and drawing the title both read the islands Vector, which setIslands must supply with
 * IslandEntry items indexed like the nodes.
 */
package bgxg.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IslandMapScreen
extends BaseScreen {
    private static Image arrowImage;
    private static Image mapImage;
    private static Image positionImage;
    private static int[] cloudX;
    private static int[] cloudY;
    private static int[] cloudIndices;
    private static int[] nodeX;
    private static int[] nodeY;
    /**
     * Index into nodeX/nodeY of the node under the cursor, or -1 when no node is near. The same
     * index is used for islands, IslandIcons and IslandNames.
     */
    static int selectedIndex;
    private static int cursorX;
    private static int cursorY;
    static int mapOffsetA;
    static int mapOffsetB;
    /**
     * Cycles from 0 to 4, pushing each arrow further out from the cursor.
     */
    private static int bobOffset;
    /**
     * Number of pixels that the cursor and the backdrop bounds may go past each edge of the map
     * image.
     */
    private static int scrollMargin;
    private static Vector islands;
    private static int cursorSize;
    /**
     * Radius of the crosshair circle; the lines and arrows start at this distance from the cursor.
     */
    private static int cursorRadius;

    static {
        mapImage = GameUtils.loadImage("/gui/Island_map.png");
        positionImage = GameUtils.loadImage("/gui/curMapPos.png");
        GameUtils.loadImage("/map/cloud1.png");
        arrowImage = GameUtils.loadImage("/gui/arrowRed.png");
        // The constructor fills these; drawMap and the node search walk their full length.
        nodeX = new int[14];
        nodeY = new int[14];
        mapOffsetA = 0;
        mapOffsetB = 0;
        bobOffset = 0;
        scrollMargin = 80;
        cursorSize = 16;
        cursorRadius = 16;
    }

    public IslandMapScreen() {
        // Node coordinates are relative to the map image's top-left corner; drawMap adds its
        // offsets to them.
        nodeX[0] = 70;
        nodeY[0] = 108;
        nodeX[1] = 112;
        nodeY[1] = 110;
        nodeX[2] = 55;
        nodeY[2] = 172;
        nodeX[3] = 58;
        nodeY[3] = 144;
        nodeX[4] = 14;
        nodeY[4] = 153;
        nodeX[5] = 33;
        nodeY[5] = 109;
        nodeX[6] = 138;
        nodeY[6] = 152;
        nodeX[7] = 100;
        nodeY[7] = 129;
        nodeX[8] = 51;
        nodeY[8] = 85;
        nodeX[9] = 74;
        nodeY[9] = 37;
        nodeX[10] = 106;
        nodeY[10] = 34;
        nodeX[11] = 134;
        nodeY[11] = 80;
        nodeX[12] = 115;
        nodeY[12] = 86;
        nodeX[13] = 150;
        nodeY[13] = 36;
        // Installs a new MapBackdrop, which moveCameraToCursor and updateAnimations later fetch
        // through DialogManager.getBackdrop.
        DialogManager.setBackdrop(new MapBackdrop());
        IslandMapScreen.cursorX = nodeX[0];
        IslandMapScreen.cursorY = nodeY[0];
        // Clouds are set up only on the first construction, so later screens keep the positions
        // the clouds have drifted to.
        if (IslandMapScreen.cloudX == null) {
            // Slot 0 draws CloudLayer image 0; slots 1 and 2 both draw image 1.
            IslandMapScreen.cloudIndices = new int[]{0, 1, 1};
            IslandMapScreen.cloudX = new int[]{-50, 100, 190};
            IslandMapScreen.cloudY = new int[]{-20, 0, 130};
        }
        enterCommand = new MenuCommand("V\u00e0o", new EnterCommandListener(this));
        updateCommand = new MenuCommand("C\u1eadp nh\u1eadt", new UpdateCommandListener(this));
        closeCommand = new MenuCommand("\u0110\u00f3ng", new OpenHelpScreenCommand(this));
    }

    public final void update() {
        IslandMapScreen.moveCameraToCursor();
        super.update();
    }

    /**
     * Returns without action when no island is selected, the index is past the end of islands or
     * the entry's id is -1.
     */
    protected static void enterSelectedIsland() {
        if (IslandMapScreen.selectedIndex < 0 || IslandMapScreen.selectedIndex >= islands.size()) {
            return;
        }
        // The cast requires every item in islands to be an IslandEntry.
        byte islandId = ((IslandEntry)islands.elementAt(IslandMapScreen.selectedIndex)).id;
        if (islandId == -1) {
            return;
        }
        NetworkClient.getInstance().enterIsland(islandId);
        GameController.showWaiting("Xin ch\u1edd..");
    }

    public final void paint(Graphics g) {
        IslandMapScreen.drawMap(0, 0, g, true, true, true, true, true);
        super.paint(g);
    }

    /**
     * Only the map image and the nodes are shifted by offsetX/offsetY; clouds, the crosshair and
     * the arrows use their stored coordinates as they are.
     */
    public static void drawMap(int offsetX, int offsetY, Graphics g, boolean drawTitle, boolean drawNodes, boolean drawClouds, boolean drawCrosshair, boolean drawArrows) {
        g.setColor(5612022);
        g.fillRect(0, 0, BaseScreen.screenWidth, BaseScreen.screenHeight);
        MapBackdrop.draw(g);
        g.drawImage(mapImage, offsetX, offsetY, 0);
        if (drawNodes) {
            int i = 0;
            while (i < IslandMapScreen.nodeX.length) {
                int frame = 0;
                // The selected node blinks: it shows the second 8-px frame when the counter mod 5
                // is 3 or 4, which is 2 of every 5 counts.
                if (i == selectedIndex && GameController.getFrameCounter() % 5 >= 3) {
                    frame = 8;
                }
                // Anchor 3 is HCENTER|VCENTER, so each 8x8 marker is centred on its node.
                g.drawRegion(positionImage, 0, frame, 8, 8, 0, offsetX + IslandMapScreen.nodeX[i], offsetY + IslandMapScreen.nodeY[i], 3);
                ++i;
            }
        }
        if (drawClouds) {
            int i = 0;
            while (i < IslandMapScreen.cloudX.length) {
                CloudLayer.drawCloud(IslandMapScreen.cloudIndices[i], IslandMapScreen.cloudX[i], IslandMapScreen.cloudY[i], g);
                ++i;
            }
        }
        if (drawCrosshair) {
            g.setColor(65280);
            // Circle of diameter 2*radius (32 px) centred on the cursor.
            g.drawArc(IslandMapScreen.cursorX - IslandMapScreen.cursorRadius, IslandMapScreen.cursorY - IslandMapScreen.cursorRadius, IslandMapScreen.cursorRadius << 1, IslandMapScreen.cursorRadius << 1, 0, 360);
            // Each line runs from the circle's edge out a full screen width or height, so it
            // reaches the screen border from any cursor position.
            g.drawLine(IslandMapScreen.cursorX + IslandMapScreen.cursorRadius, IslandMapScreen.cursorY, IslandMapScreen.cursorX + BaseScreen.screenWidth, IslandMapScreen.cursorY);
            g.drawLine(IslandMapScreen.cursorX - IslandMapScreen.cursorRadius, IslandMapScreen.cursorY, IslandMapScreen.cursorX - BaseScreen.screenWidth, IslandMapScreen.cursorY);
            g.drawLine(IslandMapScreen.cursorX, IslandMapScreen.cursorY + IslandMapScreen.cursorRadius, IslandMapScreen.cursorX, IslandMapScreen.cursorY + BaseScreen.screenHeight);
            g.drawLine(IslandMapScreen.cursorX, IslandMapScreen.cursorY - IslandMapScreen.cursorRadius, IslandMapScreen.cursorX, IslandMapScreen.cursorY - BaseScreen.screenHeight);
        }
        if (drawArrows) {
            // The bottom arrow is drawn as it is; the top, left and right arrows reuse its 9x8
            // region with Sprite rotations 180, 90 and 270. Each arrow sits radius+10+bobOffset
            // from the cursor, for example 16+10+4 = 30 px at the peak.
            g.drawImage(arrowImage, IslandMapScreen.cursorX, IslandMapScreen.cursorY + IslandMapScreen.cursorRadius + 10 + bobOffset, 3);
            g.drawRegion(arrowImage, 0, 0, 9, 8, 3, IslandMapScreen.cursorX, IslandMapScreen.cursorY - IslandMapScreen.cursorRadius - 10 - bobOffset, 3);
            g.drawRegion(arrowImage, 0, 0, 9, 8, 5, IslandMapScreen.cursorX - IslandMapScreen.cursorRadius - 10 - bobOffset, IslandMapScreen.cursorY, 3);
            g.drawRegion(arrowImage, 0, 0, 9, 8, 6, IslandMapScreen.cursorX + IslandMapScreen.cursorRadius + 10 + bobOffset, IslandMapScreen.cursorY, 3);
        }
        MapBackdrop.drawOverlay(g);
        if (drawTitle && IslandMapScreen.selectedIndex >= 0) {
            // Icons exist only for the lower indices. With an icon, the label includes
            // current/(current+remaining) from the island entry, for example current 3 and
            // remaining 7 gives " (3/10)". Without one, only the number and the name are shown,
            // higher up at y 20.
            if (IslandMapScreen.selectedIndex < IslandIcons.getIcons().length) {
                g.drawImage(IslandIcons.getIcons()[IslandMapScreen.selectedIndex], BaseScreen.screenWidth >> 1, 10, 17);
                IslandEntry island = (IslandEntry)islands.elementAt(IslandMapScreen.selectedIndex);
                String text = new StringBuffer(" (").append(island.current).append("/").append(island.current + island.remaining).append(")").toString();
                // The displayed number is 1-based: index 0 shows as "1.".
                TextRenderer.getInstance().drawString(g, new StringBuffer(String.valueOf(IslandMapScreen.selectedIndex + 1)).append(". ").append(IslandNames.getNames()[IslandMapScreen.selectedIndex]).append(text).toString(), BaseScreen.screenWidth >> 1, 55, 2);
            } else {
                TextRenderer.getInstance().drawString(g, new StringBuffer(String.valueOf(IslandMapScreen.selectedIndex + 1)).append(". ").append(IslandNames.getNames()[IslandMapScreen.selectedIndex]).toString(), BaseScreen.screenWidth >> 1, 20, 2);
            }
        }
    }

    public final void handleInput() {
        super.handleInput();
        boolean moved = false;
        // keys 0 to 3 move the cursor up, down, left and right by 6 px per call.
        if (BaseScreen.keys[0]) {
            IslandMapScreen.cursorY = IslandMapScreen.cursorY - 6;
            // The cursor stays within -scrollMargin to image size + scrollMargin on each axis, the
            // same range updateAnimations gives the backdrop.
            if (IslandMapScreen.cursorY < 0 - scrollMargin) {
                IslandMapScreen.cursorY = 0 - scrollMargin;
            }
            moved = true;
        }
        if (BaseScreen.keys[1]) {
            IslandMapScreen.cursorY = IslandMapScreen.cursorY + 6;
            if (IslandMapScreen.cursorY > 0 + mapImage.getHeight() + scrollMargin) {
                IslandMapScreen.cursorY = 0 + mapImage.getHeight() + scrollMargin;
            }
            moved = true;
        }
        if (BaseScreen.keys[2]) {
            IslandMapScreen.cursorX = IslandMapScreen.cursorX - 6;
            if (IslandMapScreen.cursorX < 0 - scrollMargin) {
                IslandMapScreen.cursorX = 0 - scrollMargin;
            }
            moved = true;
        }
        if (BaseScreen.keys[3]) {
            IslandMapScreen.cursorX = IslandMapScreen.cursorX + 6;
            if (IslandMapScreen.cursorX > 0 + mapImage.getWidth() + scrollMargin) {
                IslandMapScreen.cursorX = 0 + mapImage.getWidth() + scrollMargin;
            }
            moved = true;
        }
        if (moved) {
            // Select the map node lying close to the cursor, if any
            int threshold = 15;
            int x = cursorX;
            int y = cursorY;
            int[] xs = nodeX;
            int[] ys = nodeY;
            int bestIndex = -1;
            int bestDistance = 500;
            int i = 0;
            while (i < xs.length) {
                if (Math.abs(xs[i] - x) < threshold && Math.abs(ys[i] - y) < threshold) {
                    int distance = GameUtils.distance(xs[i], ys[i], x, y);
                    // The strict comparison keeps the lower index when two distances tie.
                    if (distance < bestDistance) {
                        bestIndex = i;
                        bestDistance = distance;
                    }
                }
                ++i;
            }
            // This becomes -1 when no node qualifies, which hides the title in drawMap.
            IslandMapScreen.selectedIndex = bestIndex;
            IslandMapScreen.moveCameraToCursor();
        }
    }

    private static void moveCameraToCursor() {
        // The camera target is 15 px to the right of the cursor.
        DialogManager.getBackdrop().scrollTo(IslandMapScreen.cursorX + 15, IslandMapScreen.cursorY);
    }

    public final void advanceFrame() {
        IslandMapScreen.updateAnimations(true, true, true);
    }

    public static void updateAnimations(boolean animateMap, boolean moveClouds, boolean animateArrows) {
        // The scroll step and the scroll bounds are both applied on every frame.
        DialogManager.getBackdrop().updateScroll();
        MapBackdrop.setBounds(0 - scrollMargin, 0 + mapImage.getWidth() + scrollMargin, 0 - scrollMargin, 0 + mapImage.getHeight() + scrollMargin);
        if (moveClouds) {
            int i = 0;
            while (i < IslandMapScreen.cloudX.length) {
                // Clouds drift left 1 px per frame; once past -200 they reappear at
                // screenWidth+50.
                --IslandMapScreen.cloudX[i];
                if (IslandMapScreen.cloudX[i] < -200) {
                    IslandMapScreen.cloudX[i] = BaseScreen.screenWidth + 50;
                }
                ++i;
            }
        }
        if (animateArrows) {
            // bobOffset runs through a 5-frame cycle: 0, 1, 2, 3, 4, then back to 0.
            ++bobOffset;
            if (bobOffset > 4) {
                bobOffset = 0;
            }
        }
    }

    public static void setIslands(Vector islands) {
        // The reference itself is stored; its order must match the node indices that selectedIndex
        // uses.
        IslandMapScreen.islands = islands;
    }

    static void requestIslands(IslandMapScreen screen) {
        // Sends the island list request, then shows a waiting message.
        NetworkClient.getInstance().requestIslands();
        GameController.showWaiting("Xin ch\u1edd..");
    }

}
