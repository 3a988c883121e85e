/*
 * Keeps a sun and two drifting clouds as shared static state, loaded on first use and drawn as a
 * sky backdrop. Each public entry point calls ensureInitialized, which runs loadResources once
 * under a class-level lock and makes other threads wait for it. cleanup clears the state, so the
 * next access loads it again. moveClouds advances each cloud by its own speed and wraps it round,
 * paintSky draws the sun and both clouds, and drawCloud lets other screens place a cloud image
 * anywhere.
 */
package game.ui;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import runtime.Platform;

public final class CloudLayer {

    public static Image sunImage;
    public static Image[] cloudImages;
    /**
     * Per-cloud positions and speeds, indexed like cloudImages; loadResources makes all three
     * length 2.
     */
    private static int[] cloudY;
    private static int[] cloudX;
    private static int[] cloudSpeeds;
    /**
     * 0 means not started, 1 loading, 2 ready and 3 failed, as set and tested in
     * ensureInitialized.
     */
    public static volatile int initState;
    /**
     * Thread currently running loadResources, so that its own nested calls return at once instead
     * of waiting on themselves.
     */
    public static Thread initThread;

    public CloudLayer() {
        ensureInitialized();
    }

    public static void moveClouds() {
        ensureInitialized();
        for (int index = 0; index < 2; ++index) {
            cloudX[index] += cloudSpeeds[index];
            // A cloud past the right screen edge restarts one image width left of 0, so it slides
            // back in from the left.
            if (cloudX[index] > GameController.getScreenWidth()) {
                cloudX[index] = -cloudImages[index].getWidth();
            }
        }
    }

    public static void paintSky(Graphics graphics) {
        ensureInitialized();
        graphics.drawImage(sunImage, 30, 40, 0);
        // Drawn from index 1 down to 0, so cloud 0 lies on top of cloud 1 and the sun, drawn
        // first, lies behind both.
        for (int index = 1; index >= 0; --index) {
            graphics.drawImage(cloudImages[index], cloudX[index], cloudY[index], 0);
        }
    }

    public static void drawCloud(int cloud, int x, int y, Graphics graphics) {
        ensureInitialized();
        graphics.drawImage(cloudImages[cloud], x, y, 0);
    }

    public static final Image getSunImage() {
        ensureInitialized();
        return sunImage;
    }

    public static final void setSunImage(Image sunImage) {
        ensureInitialized();
        CloudLayer.sunImage = sunImage;
    }

    public static final Image[] getCloudImages() {
        ensureInitialized();
        return cloudImages;
    }

    public static final void setCloudImages(Image[] cloudImages) {
        ensureInitialized();
        CloudLayer.cloudImages = cloudImages;
    }

    public static final int[] getCloudY() {
        ensureInitialized();
        return cloudY;
    }

    public static final void setCloudY(int[] cloudY) {
        ensureInitialized();
        CloudLayer.cloudY = cloudY;
    }

    public static final int[] getCloudX() {
        ensureInitialized();
        return cloudX;
    }

    public static final void setCloudX(int[] cloudX) {
        ensureInitialized();
        CloudLayer.cloudX = cloudX;
    }

    public static final int[] getCloudSpeeds() {
        ensureInitialized();
        return cloudSpeeds;
    }

    public static final void setCloudSpeeds(int[] cloudSpeeds) {
        ensureInitialized();
        CloudLayer.cloudSpeeds = cloudSpeeds;
    }

    public static void loadResources() {
        // Cloud 0 starts at the left edge and cloud 1 at the screen centre; with speeds 2 and 1,
        // cloud 0 moves twice as fast.
        cloudX = new int[]{0, GameController.getCenterX()};
        cloudY = new int[]{30, 60};

        cloudSpeeds = new int[]{2, 1};
        try {
            if (false) {
                throw (IOException) null;
            }
            sunImage = Platform.getImage("/map/sun0.png", -36, 2);
            cloudImages = new Image[2];
            for (int index = 0; index < 2; ++index) {
                cloudImages[index] = Platform.getImage("/map/cl" + (index + 1) + ".png", -36, 2);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    // Runs the deferred static initialisation once; other threads wait until it has finished.
    public static void ensureInitialized() {
        try {
            if (initState == 2) {
                return;
            }
            if (initThread == Thread.currentThread()) {
                return;
            }
            Class lock = Platform.classForName("game.ui.CloudLayer", -36, 2);
            synchronized (lock) {
                // Another thread is loading, so wait until it sets state 2 or 3 and notifies; an
                // interrupt is ignored and the wait repeated.
                while (initState == 1) {
                    try {
                        lock.wait();
                    } catch (InterruptedException ignored) {}
                }
                if (initState == 2) {
                    return;
                }
                if (initState == 3) {
                    // A previous load failed; the outer catch rethrows this, so each later caller
                    // fails at once instead of loading again.
                    throw new Exception();
                }
                initState = 1;
                initThread = Thread.currentThread();
            }
            // Loading runs outside the lock; other threads meanwhile see state 1 and park in
            // wait().
            try {
                loadResources();
            } catch (Exception ex) {
                initState = 3;
                ex.printStackTrace();
            }
            // On failure the loading thread is cleared and waiters are woken, so they see state 3
            // and throw too.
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
            Platform.markInitialized(32, -36, 2);
            initThread = null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void cleanup() {
        // Back to state 0, so the next call to any entry point reloads everything.
        sunImage = null;
        cloudImages = null;
        cloudY = null;
        cloudX = null;
        cloudSpeeds = null;
        initState = 0;
        initThread = null;
    }

    /**
     * Throws any Throwable, checked ones included, without declaring it; the RuntimeException
     * return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
