package game.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;

import runtime.Platform;

/**
 * All state is static and set up lazily: every public method calls ensureInit first, so the first
 * call from any thread runs staticInit.
 */
public final class GameUtil {

	public static Random random;

	private static short[] sinTable;

	private static short[] cosTable;

	private static int[] tanTable;

	public static Image menuIcon;

	public static Image cameraIcon;

	static GameScreen screen;

	public static volatile int initStatus;

	public static Thread initThread;

	public GameUtil () {
		// Creating an instance only triggers static initialization; instances hold no state.
		ensureInit();
	}

	/**
	 * Builds the cosine and tangent tables from the sine table.
	 */
	public static void initTables () {
		// Must run before cos or atan2, because staticInit fills only sinTable and leaves cosTable
		// and tanTable null.
		ensureInit();

		cosTable = new short[91];
		tanTable = new int[91];

		for (int i=0;i<=90;i++) {
			// Cosine mirrors the sine table: cos(i) = sin(90 - i).
			cosTable[i] = sinTable [90 - i];

			if (cosTable[i] == 0) {
				// At 90 degrees the cosine entry is 0, so tan is capped instead of dividing by
				// zero.
				tanTable[i] = java.lang.Integer.MAX_VALUE;
			}
			else {
				// Tangent is scaled by 1024; at 30 degrees, 512 * 1024 / 887 = 591.
				tanTable[i] = sinTable[i] * 1024 / cosTable[i];
			}
		}
	}

	/**
	 * @param name
	 *            name of image resource to load
	 * @return image object that can be used for graphics operations
	 */
	public static final Image loadImage (final String name) {
		ensureInit();

		Image img = null;

		try {
			img = Platform.getImage (name, -36, 2);
		} catch (Exception e) {
		}
		
		
		if (img == null) {
			Platform.out.println("Load image '" + name + "': ERROR!!!");
		}

		// Returns null when loading fails, so callers must handle a missing image.
		return img;
	}

	/**
	 * Calculates sine of an angle. This method supports negative angles.
	 *
	 * @param angle
	 *            in degrees
	 * @return sine value in range -1024 to +1024
	 */
	public static final int sin (int angle) {
		ensureInit();

		// Table lookups below require 0 to 359; a larger normalized value would index outside the
		// table.
		angle = normalizeAngle(angle);

		if (angle >= 0 && angle < 90) {
			return sinTable[angle];
		}

		if (angle >= 90 && angle < 180) {
			return sinTable[180 - angle];
		}

		if (angle >= 180 && angle < 270) {
			return -sinTable[angle - 180];
		}

		// Covers 270 to 359; 270 reads sinTable[90] and gives -1024.
		return -sinTable[360 - angle];
	}

	/**
	 * Calculates cosine of an angle. This method supports negative angles.
	 *
	 * @param angle
	 *            in degrees
	 * @return cosine value in range -1024 to +1024
	 */
	public static final int cos (int angle) {
		ensureInit();

		angle = normalizeAngle(angle);

		if (angle >= 0 && angle < 90) {
			return cosTable[angle];
		}

		if (angle >= 90 && angle < 180) {
			return -cosTable[180 - angle];
		}

		if (angle >= 180 && angle < 270) {
			return -cosTable[angle - 180];
		}

		return cosTable[360 - angle];
	}

	/**
	 * Calculates arctangent by x and y
	 *
	 * @param x
	 *            x-coordinate
	 * @param y
	 *            y-coordinate
	 * @return angle in degrees
	 */
	public static final int atan2 (final int x, final int y) {
		ensureInit();

		int degAngle;

		if (x != 0) {
			// Ratio is scaled by 1024 to match tanTable; a large y can overflow this product.
			final int xy = y * 1024 / x;
			final int absxy = Math.abs(xy);

			degAngle = 0;

			// Picks the smallest angle whose tangent reaches the ratio; x = y = 1024 gives 45.
			for (int i = 0; i <= 90; i++) {
				if (tanTable[i] >= absxy) {
					degAngle = i;
					break;
				}
			}

			if (y >= 0 && x < 0) {
				degAngle = 180 - degAngle;
			}

			if (y < 0 && x < 0) {
				degAngle = 180 + degAngle;
			}

			if (y < 0 && x >= 0) {
				degAngle = (360 - degAngle) % 360;
			}
		} else {
			if (y > 0) {
				degAngle = 90;
			} else {
				// y equal to 0 with x equal to 0 also ends here and yields 270.
				degAngle = 270;
			}
		}

		return degAngle;
	}

	/**
	 * Brings an angle in degrees into the range 0 to 359 by adding or
	 * subtracting at most one full turn
	 *
	 * @param angle
	 *            angle to normalize
	 * @return normalized angle
	 */
	public static final int normalizeAngle (int angle) {
		ensureInit();

		// Only one turn is removed, so results are 0 to 359 only for input from -360 to 719.
		if (angle >= 360) {
			angle -= 360;
		}

		if (angle < 0) {
			angle += 360;
		}

		return angle;
	}

	/**
	 * Generates random number in range.
	 * 
	 * @param start
	 *            start inclusive
	 * @param end
	 *            end exclusive
	 * @return randomly generated number
	 */
	public static int randomRange (final int start, final int end) {
		ensureInit();

		final int diff = end - start;

		// end must be greater than start; Random.nextInt throws IllegalArgumentException when the
		// span is zero or negative.
		return start + random.nextInt(diff);
	}

	/**
	 * Get a random integer whose absolute value is less than n; the result
	 * may be negative.
	 * 
	 * @param n
	 *            The non-inclusive bound of the absolute value.
	 * @return a random int.
	 */
	public static int randomBelow (final int n) {
		ensureInit();

		// Remainder keeps the sign of nextInt, giving -(n-1) to n-1; n of 0 throws
		// ArithmeticException.
		return random.nextInt() % n;
	}

	/**
	 * Does color have alpha channel?
	 * 
	 * @param color
	 *            color component
	 * @return true if alpha is not 0
	 */
	public static boolean hasAlpha (final int color) {
		ensureInit();

		// Arithmetic shift leaves a negative value for a high alpha byte, which still counts as
		// non-zero.
		final int alpha = color >> 24;

		if (alpha != 0) {
			return true;
		}

		return false;
	}

	/**
	 * Does rectangle contain point?
	 * 
	 * @param point
	 *            x-coordinate of point to test
	 * @param y
	 *            y-coordinate of point to test
	 * @param x1
	 *            x-coordinate of rectangle top-left corner
	 * @param y1
	 *            y-coordinate of rectangle top-left corner
	 * @param w
	 *            width of rectangle
	 * @param h
	 *            height of rectangle
	 * @return true if point in the rectangle, false otherwise
	 */
	public static boolean containsPoint (
		final int point,
		final int y,
		final int x1,
		final int y1,
		final int w,
		final int h) {
		ensureInit();

		// Right and bottom edges are excluded, so a point at x1 + w is outside.
		if (point >= x1 && point < x1 + w && y >= y1 && y < y1 + h) {
			return true;
		}

		return false;
	}

	/**
	 * Does one rectangle intersect another?
	 * 
	 * @param x1
	 *            x-coordinate of first rectangle
	 * @param y1
	 *            y-coordinate of first rectangle
	 * @param w1
	 *            width of first rectangle
	 * @param h1
	 *            height of first rectangle
	 * @param x2
	 *            x-coordinate of second rectangle
	 * @param y2
	 *            y-coordinate of second rectangle
	 * @param w2
	 *            width of second rectangle
	 * @param h2
	 *            height of second rectangle
	 * @return true if rectangle intersect, false otherwise
	 */
	public static boolean rectsIntersect (
		final int x1,
		final int y1,
		final int w1,
		final int h1,
		final int x2,
		final int y2,
		final int w2,
		final int h2) {
		ensureInit();

		// Edges are inclusive, so rectangles that only touch count as intersecting: x1 = 0, w1 =
		// 10, x2 = 10 gives true.
		if (x1 + w1 >= x2 && x1 <= x2 + w2 && y1 + h1 >= y2 && y1 <= y2 + h2) {
			return true;
		}

		return false;
	}

	/**
	 * Approximates the distance between two points with an integer
	 * square root iteration.
	 */
	public static int distance (
		final int x1,
		final int y1,
		final int x2,
		final int y2) {
		ensureInit();

		// Squared distance; a coordinate difference above about 46340 overflows int.
		int r = ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));

		if (r <= 0) {
			return 0;
		}

		int r2;
		int oldr2 = r;

		// Newton iteration for the integer square root; for (0,0) and (3,4), r = 25, steps 13, 7,
		// 5, 5, returning 5.
		r2 = (r + 1) / 2;

		while (true) {
			oldr2 = r2;
			r2 = (oldr2 + r / oldr2) / 2;

			// Stops once successive estimates differ by at most 1, so the result can be off by
			// one.
			if (Math.abs(oldr2 - r2) <= 1) {
				break;
			}
		}

		return r2;
	}

	/**
	 * Utility method for reading binary resources.
	 * 
	 * @param resourceName
	 *            name of resource to read
	 * @return raw resource bytes or null if reading failed
	 */
	public static final byte[] readResourceBytes (final String resourceName) {
		ensureInit();

		try {
			InputStream is = Platform.openResource (
				"".getClass (), resourceName, -36, 2);
			ByteArrayOutputStream os = new ByteArrayOutputStream ();

			int in = 0;

			while ((in = is.read ()) != -1) {
				os.write (in);
			}

			is.close ();

			byte[] data = os.toByteArray ();

			os.close ();

			return data;
		} catch (Exception e) {
			// Any failure while opening or reading gives null instead of an exception.
			return null;
		}
	}

	/**
	 * Utility method for reading 16-bit unsigned values from an array of bytes.
	 * 
	 * @param index
	 *            index in data array that contains first byte
	 * @param data
	 *            byte array that contains raw data
	 * @return read value as an unsigned short
	 */
	public static final int readUnsignedShort (
		final int index,
		final byte[] data) {
		ensureInit();

		// Big-endian; masking drops sign extension, so bytes 0x01 0xFF give 511. index + 1 must be
		// inside data.
		return (data [index] & 0xff) << 8 |
			(data [index + 1] & 0xff);
	}

	/**
	 * Utility method for printing into a console.
	 * 
	 * @param buffer
	 *            buffer to print to the console
	 */
	public static final void logMessage (final String buffer) {
		ensureInit();

		Platform.out.println (buffer);
	}

    /**
     * Returns <code>random</code>.
     * 
     * @return <code>random</code>
     */
    public static final Random getRandom() {
        ensureInit();
      
        return random;
    }


    /**
     * Sets a value of <code>random</code>.
     * 
     * @param randomValue
     *            <code>random</code> value to set
     */
    public static final void setRandom(final Random randomValue) {
        ensureInit();
      
        random = randomValue;
    }


    /**
     * Returns <code>sinTable</code>.
     * 
     * @return <code>sinTable</code>
     */
    public static final short[] getSinTable() {
        ensureInit();
      
        return sinTable;
    }


    /**
     * Sets a value of <code>sinTable</code>.
     * 
     * @param sinTableValue
     *            <code>sinTable</code> value to set
     */
    public static final void setSinTable(final short[] sinTableValue) {
        ensureInit();
      
        // Replacing the sine table does not rebuild cosTable or tanTable; initTables must run
        // again.
        sinTable = sinTableValue;
    }


    /**
     * Returns <code>cosTable</code>.
     * 
     * @return <code>cosTable</code>
     */
    public static final short[] getCosTable() {
        ensureInit();
      
        return cosTable;
    }


    /**
     * Sets a value of <code>cosTable</code>.
     * 
     * @param cosTableValue
     *            <code>cosTable</code> value to set
     */
    public static final void setCosTable(final short[] cosTableValue) {
        ensureInit();
      
        cosTable = cosTableValue;
    }


    /**
     * Returns <code>tanTable</code>.
     * 
     * @return <code>tanTable</code>
     */
    public static final int[] getTanTable() {
        ensureInit();
      
        return tanTable;
    }


    /**
     * Sets a value of <code>tanTable</code>.
     * 
     * @param tanTableValue
     *            <code>tanTable</code> value to set
     */
    public static final void setTanTable(final int[] tanTableValue) {
        ensureInit();
      
        tanTable = tanTableValue;
    }


    /**
     * Returns <code>menuIcon</code>.
     * 
     * @return <code>menuIcon</code>
     */
    public static final Image getMenuIcon() {
        ensureInit();
      
        return menuIcon;
    }


    /**
     * Sets a value of <code>menuIcon</code>.
     * 
     * @param menuIconValue
     *            <code>menuIcon</code> value to set
     */
    public static final void setMenuIcon(final Image menuIconValue) {
        ensureInit();
      
        menuIcon = menuIconValue;
    }


    /**
     * Returns <code>cameraIcon</code>.
     * 
     * @return <code>cameraIcon</code>
     */
    public static final Image getCameraIcon() {
        ensureInit();
      
        return cameraIcon;
    }


    /**
     * Sets a value of <code>cameraIcon</code>.
     * 
     * @param cameraIconValue
     *            <code>cameraIcon</code> value to set
     */
    public static final void setCameraIcon(final Image cameraIconValue) {
        ensureInit();
      
        cameraIcon = cameraIconValue;
    }


    /**
     * Returns <code>screen</code>.
     * 
     * @return <code>screen</code>
     */
    public static final GameScreen getScreen() {
        ensureInit();
      
        return screen;
    }


    /**
     * Sets a value of <code>screen</code>.
     * 
     * @param screenValue
     *            <code>screen</code> value to set
     */
    public static final void setScreen(final GameScreen screenValue) {
        ensureInit();
      
        screen = screenValue;
    }

	/**
	 * Static initializer body, run once by {@link #ensureInit()}.
	 */
	public static void staticInit() {
		random = new Random();

		// Sine values for 0 to 90 degrees scaled by 1024; entry 0 stays at its default of 0.
		final short[] st = new short[91];
		st[1] = 18;
		st[2] = 36;
		st[3] = 54;
		st[4] = 71;
		st[5] = 89;
		st[6] = 107;
		st[7] = 125;
		st[8] = 143;
		st[9] = 160;
		st[10] = 178;
		st[11] = 195;
		st[12] = 213;
		st[13] = 230;
		st[14] = 248;
		st[15] = 265;
		st[16] = 282;
		st[17] = 299;
		st[18] = 316;
		st[19] = 333;
		st[20] = 350;
		st[21] = 367;
		st[22] = 384;
		st[23] = 400;
		st[24] = 416;
		st[25] = 433;
		st[26] = 449;
		st[27] = 465;
		st[28] = 481;
		st[29] = 496;
		st[30] = 512;
		st[31] = 527;
		st[32] = 543;
		st[33] = 558;
		st[34] = 573;
		st[35] = 587;
		st[36] = 602;
		st[37] = 616;
		st[38] = 630;
		st[39] = 644;
		st[40] = 658;
		st[41] = 672;
		st[42] = 685;
		st[43] = 698;
		st[44] = 711;
		st[45] = 724;
		st[46] = 737;
		st[47] = 749;
		st[48] = 761;
		st[49] = 773;
		st[50] = 784;
		st[51] = 796;
		st[52] = 807;
		st[53] = 818;
		st[54] = 828;
		st[55] = 839;
		st[56] = 849;
		st[57] = 859;
		st[58] = 868;
		st[59] = 878;
		st[60] = 887;
		st[61] = 896;
		st[62] = 904;
		st[63] = 912;
		st[64] = 920;
		st[65] = 928;
		st[66] = 935;
		st[67] = 943;
		st[68] = 949;
		st[69] = 956;
		st[70] = 962;
		st[71] = 968;
		st[72] = 974;
		st[73] = 979;
		st[74] = 984;
		st[75] = 989;
		st[76] = 994;
		st[77] = 998;
		st[78] = 1002;
		st[79] = 1005;
		st[80] = 1008;
		st[81] = 1011;
		st[82] = 1014;
		st[83] = 1016;
		st[84] = 1018;
		st[85] = 1020;
		st[86] = 1022;
		st[87] = 1023;
		st[88] = 1023;
		st[89] = 1024;
		st[90] = 1024;

		// The table is assigned before the icons load, so an icon IOException leaves trigonometry
		// usable.
		sinTable = st;

		try {
			// lets the IOException handler compile
			if (false) {
				throw (IOException) null;
			}
			menuIcon = Platform.getImage("/iconmenu.png", -36, 2);
			cameraIcon = Platform.getImage("/iconcam.png", -36, 2);
		} catch (final IOException e) {
			// A failed icon load is only logged; initialization still counts as successful with
			// null icons.
			e.printStackTrace();
		}
	}

	/**
	 * Runs {@link #staticInit()} once, waiting while another thread runs it.
	 */
	public static void ensureInit () {
		try {
			// Status values: 0 not started, 1 in progress, 2 initialized, 3 failed.
			if (initStatus == 2) { // initialized
				return;
			}
			
			// staticInit itself reaches methods that call ensureInit; without this the
			// initializing thread would wait on itself.
			if (initThread == Thread.currentThread()) {
				// recursive call from the initializing thread
				return;
			}

			// This class object is the monitor for waiting and notification; every caller must
			// lock the same object.
			final Class clazz = Platform.classForName("game.ui.GameUtil", -36, 2);
			synchronized (clazz) {
				while (initStatus == 1) { // in progress
					try {
						// An interrupt is ignored and the loop re-checks the status.
						clazz.wait();
					} catch (final InterruptedException ie) {

					}
				}
			
			
				if (initStatus == 2) { // initialized
					return;
				}
			
				if (initStatus == 3) {
					// A failed initialization is never retried; every later call throws.
					throw new Exception();
				}
			
				initStatus = 1; // in progress
				initThread = Thread.currentThread();
			}

			try {
				staticInit();
			} catch (final Exception e) {
				initStatus = 3; // errored
				e.printStackTrace();
			}

			if (initStatus == 3) {
				synchronized (clazz) {
					initThread = null;
					// Waiters are woken so they see status 3 and throw instead of blocking.
					clazz.notifyAll();
				}

				throw new RuntimeException();
			}

			synchronized (clazz) {
				initStatus = 2; // initialized
				clazz.notifyAll();
			}
		
			Platform.markInitialized(10, -36, 2);
			
			initThread = null;
		} catch (final Throwable e) {
			// Passes any throwable, checked ones included, to the caller without wrapping.
			throw rethrow(e);
		}
	}

	/**
	 * Resets all static state.
	 */
	public static void cleanup() {
		random = null;
		sinTable = null;
		cosTable = null;
		tanTable = null;
		menuIcon = null;
		cameraIcon = null;
		screen = null;
		// Status 0 makes the next ensureInit run staticInit again; cos and tan also need
		// initTables.
		initStatus = 0;
		initThread = null;
	}

	/**
	 * Rethrows any throwable unchanged without declaring it.
	 */
	private static <T extends Throwable> RuntimeException rethrow (final Throwable thrown) throws T {
		// The type parameter is inferred as an unchecked type at the call site, so checked
		// exceptions pass undeclared.
		throw (T) thrown;
	}

}
