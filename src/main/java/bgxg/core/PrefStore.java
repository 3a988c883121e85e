/*
 * getSprite resolves an avatar id through the Hashtable cache first. On a miss it tries
 * createSprite, which looks for a bundled resource and then for a record store named "avi" plus
 * the id. If both fail, it sends an AVATAR request packet and caches a placeholder holding only
 * the id. saveSprite writes sprite bytes to that same store name, so a later createSprite finds
 * them there. Each public method first calls ensureInitialized, which builds the cache once;
 * release clears it.
 */
package bgxg.core;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import runtime.Platform;

/**
 * Avatar sprite cache keyed by short id. Sprites come from a bundled image, from a stored record,
 * or are requested from the server. saveString and saveByte keep small settings, such as the
 * last login, each in a record store of its own.
 */
public final class PrefStore {

	public PrefStore() {
		ensureInitialized();
	}

	/**
	 * The result is never null; it is a cached, bundled, stored or placeholder sprite.
	 */
	public static Sprite getSprite(short id) {
		ensureInitialized();

		// Keys are Short objects, so a fresh Short with the same value finds the entry through
		// equals.
		Sprite spr = (Sprite) cache.get(new Short(id));
		if (spr != null) {
			return spr;
		}

		spr = createSprite(id);
		if (spr != null) {
			cache.put(new Short(id), spr);
		} else {
			// Lấy ảnh từ server
			NetworkClient nc = NetworkClient.getInstance();
			// This request is sent only when neither source gave a usable image; the id is written
			// as a short.
			Packet packet = new Packet(NetworkClient.AVATAR);
			try {
				// An IOException from writeShort is swallowed, and the packet is still sent.
				packet.getOutput().writeShort(id);
			} catch (IOException ex) {
			}
			nc.connection.send(packet);
			packet.finish();

			// Caching the placeholder makes later calls for this id return it without sending the
			// request again; its data is not set here.
			spr = new Sprite();
			spr.id = id;
			cache.put(new Short(id), spr);
		}
		return spr;
	}

	public static void saveSprite(Sprite sprite) {
		ensureInitialized();
		// The store name matches the one createSprite reads; for example, id 12 goes to the store
		// "avi12".
		String rsID = "avi" + sprite.id;
		writeRecord(rsID, sprite.data);
	}

	private static Sprite createSprite(short id) {
		Sprite spr = null;

		// Nạp ảnh trong gói
		Image sheet = GameUtils
				.loadImage("/av/" + id + ".png");
		// If the bundled image loads, it wins, and the same resource is read again as raw bytes
		// for the sprite data.
		if (sheet != null) {
			spr = new Sprite();
			spr.id = id;
			spr.data = GameUtils.readResource("/av/" + id + ".png");
			return spr;
		}

		// Nạp ảnh từ record
		String rsID = "avi" + id;
		// When the store is missing, dat is null; dat.length then throws, the catch swallows it,
		// and sheet stays null.
		byte[] dat = readRecord(rsID);
		try {
			sheet = Image
					.createImage(dat, 0, dat.length);
		} catch (Exception ex) {
		}
		// Only bytes that decode as an image are accepted, so a corrupt record leads to null and
		// then to a server request.
		if (sheet != null) {
			spr = new Sprite();
			spr.id = id;
			spr.data = dat;
			return spr;
		}
		return null;
	}

	// Đọc dữ liệu từ record
	private static byte[] readRecord(String storeName) {
		byte[] ret = null;
		// The store is opened with create set to false, so a missing store throws and the method
		// returns null.
		try {
			// Mở record store
			RecordStore rs = Platform.openRecordStore(
					storeName, false, -36, 0);

			// Đọc dữ liệu
			try {
				// Each store holds one value in record 1.
				ret = rs.getRecord(1);
			} finally {
				// Closing in finally keeps the store from staying open when getRecord fails.
				rs.closeRecordStore();
			}
		} catch (Exception ex1) {
			ret = null;
		}
		return ret;
	}

	// Ghi dữ liệu vào record
	private static void writeRecord(String storeName, byte[] data) {
		try {

			RecordStore rs = Platform.openRecordStore(
					storeName, true, -36, 0);
			try {
				// The first write adds record 1 to the new store; later writes overwrite it, so
				// the store keeps a single record.
				if (rs.getNumRecords() > 0) {
					rs.setRecord(1, data, 0, data.length);
				} else {
					rs.addRecord(data, 0, data.length);
				}
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception ex) {
			// Failures are printed and swallowed, so the caller gets no signal.
			ex.printStackTrace();
		}
	}

	public static void saveString(String key, String value) {
		ensureInitialized();
		writeRecord(key, value.getBytes());
	}

	public static String loadString(String key) {
		ensureInitialized();
		byte[] ret = readRecord(key);
		// A missing store or a failed read gives an empty string.
		if (ret == null) {
			return "";
		} else {
			return new String(ret);
		}
	}

	public static void saveByte(String key, int value) {
		ensureInitialized();
		byte[] arr = new byte[1];
		// Only the low 8 bits are kept; for example, 200 is stored as -56, and loadByte returns
		// -56.
		arr[0] = (byte) value;
		writeRecord(key, arr);
	}

	public static int loadByte(String key) {
		ensureInitialized();
		byte[] arr = readRecord(key);
		if (arr == null) {
			// A missing store gives 0, the same as a stored 0.
			return 0;
		} else {
			return arr[0];
		}
	}

	/**
	 * @return the cache
	 */
	public static final Hashtable getCache() {
		ensureInitialized();
		return cache;
	}

	/**
	 * @param cache the cache to set
	 */
	public static final void setCache(Hashtable cache) {
		ensureInitialized();
		PrefStore.cache = cache;
	}


/**
 * Called only from ensureInitialized, which runs it once per init cycle.
 */
public static void initialize() {
		cache = new Hashtable();
	}

	/**
	 * initState values: 0 not started, 1 running, 2 done, 3 failed.
	 */
	public static void ensureInitialized() {
		try {
			if (initState == 2) {
				return;
			} else {
				// The initializing thread returns at once when it re-enters, so it does not wait
				// on itself.
				if (initThread == Thread.currentThread()) {
					return;
				} else {
					java.lang.Class cls = Platform.classForName("bgxg.core.PrefStore", -36, 0);
					synchronized (cls) {
						while (initState == 1) {
							try {
								cls.wait();
							} catch (java.lang.InterruptedException e) {
							}
						}
						// The first caller to find state 0 claims initialization; the others wait
						// while the state is 1.
						if (initState == 0) {
							initState = 1;
							initThread = Thread.currentThread();
						}
					}
					if (initState == 2) {
						return;
					} else {
						// After a failure, each later call throws, and the catch below rethrows it
						// unchecked.
						if (initState == 3) {
							throw new java.lang.Exception();
						} else {
							try {
								initialize();
							} catch (java.lang.Exception e) {
								initState = 3;
								e.printStackTrace();
							}
							// On failure, the waiters are woken, but state 3 stays until release
							// resets it.
							if (initState == 3) {
								synchronized (cls) {
									initThread = null;
									cls.notifyAll();
								}
								throw new RuntimeException();
							} else {
								synchronized (cls) {
									initState = 2;
									cls.notifyAll();
								}
								Platform.markInitialized(33, -36, 0);
								initThread = null;
							}
						}
					}
				}
			}
		} catch (Throwable thrown) {
			// rethrow lets a checked exception escape without declaring it.
			throw rethrow(thrown);
		}
	}

	public static void release() {
		// With initState back at 0, the next access creates a new empty cache.
		cache = null;
		initState = 0;
		initThread = null;
	}

	// Ném lại ngoại lệ mà không cần khai báo
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable propagates unchanged; the
		// RuntimeException return type only allows callers to write throw rethrow(...).
		throw (T) thrown;
	}

	// Trạng thái khởi tạo
	public static volatile int initState = 0;
	/**
	 * Holds the thread running initialize, or null, so that thread can re-enter without waiting.
	 */
	public static Thread initThread = null;

	// Cache ảnh Avatar
	private static Hashtable cache;
}
