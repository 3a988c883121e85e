/*
 * Keeps a sun image and two drifting cloud images in static state, which the static initializer
 * loads once. updateClouds moves each cloud right by its own speed and wraps it back to the left
 * side past GameController's wrap x. drawSky paints the sun and then both clouds. drawCloud lets
 * other screens place a single cloud.
 */
package bgxg.core;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CloudLayer {
    public static Image sunImage;
    public static Image[] cloudImages;
    private static int[] cloudY;
    private static int[] cloudX;
    private static int[] cloudSpeed;

    public static void updateClouds() {
	for (int i = 0; i < 2; i++) {
	    cloudX[i] += cloudSpeed[i];
	    // Wrapping to minus the image width puts the cloud just past the left edge, so it slides
	    // back into view.
	    if (cloudX[i] > GameController.getCloudWrapX())
		cloudX[i] = -cloudImages[i].getWidth();
	}
    }

    public static void drawSky(Graphics g) {
	g.drawImage(sunImage, 30, 40, 0);
	// Cloud 1 is drawn first, so cloud 0 overlaps it.
	for (int i = 1; i >= 0; i--)
	    g.drawImage(cloudImages[i], cloudX[i], cloudY[i], 0);
    }

    public static void drawCloud(int index, int x, int y, Graphics g) {
	g.drawImage(cloudImages[index], x, y, 0);
    }

    static {
	cloudY = new int[2];
	cloudX = new int[2];
	cloudX[0] = 0;
	cloudY[0] = 30;
	cloudX[1] = GameController.getCloudStartX();
	cloudY[1] = 60;
	// Each update, cloud 0 moves 2 px and cloud 1 moves 1 px.
	cloudSpeed = new int[] { 2, 1 };
	try {
	    sunImage = Image.createImage("/map/sun0.png");
	    cloudImages = new Image[2];
	    for (int i = 0; i < 2; i++)
		cloudImages[i] = Image.createImage("/map/cl" + (i + 1) + ".png");
	} catch (IOException e) {
	    // If a load fails, the image that failed and any images after it stay null.
	    e.printStackTrace();
	}
    }
}
