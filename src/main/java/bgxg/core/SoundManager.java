package bgxg.core;

import java.io.IOException;

import runtime.Platform;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Sound manager for playing sound effects.
 * Runs on a background thread for sound playback.
 */
public final class SoundManager implements Runnable {
	private static Thread thread;
	private static volatile boolean running;
	/**
	 * Level 0 or below mutes; the player level is volume * 20, so 5 gives 100.
	 */
	private static int volume;
	private static Player[] players;
	/**
	 * Single pending request, -1 meaning none; a newer playSound before the next poll overwrites
	 * it.
	 */
	private static volatile int soundIndex;
	private static SoundManager instance;

	/**
	 * Only the first call loads clips and starts the thread; later calls return once instance is
	 * set.
	 */
	public static void start() {
		// Initialization runs first so soundIndex is -1 before the thread starts polling.
		ensureInitialized();
		if (instance == null) {
			players = new Player[3];
			try {
				// Indices 0, 1 and 2 for playSound map to fire, shoot and item.
				players[0] = Manager.createPlayer(Platform.openResource("".getClass(), "/fire.wav", -36, 0), "audio/x-wav");
				players[0].prefetch();
				players[1] = Manager.createPlayer(Platform.openResource("".getClass(), "/shoot.wav", -36, 0), "audio/x-wav");
				players[1].prefetch();
				players[2] = Manager.createPlayer(Platform.openResource("".getClass(), "/item.wav", -36, 0), "audio/x-wav");
				players[2].prefetch();
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (MediaException e) {
				e.printStackTrace();
			}

			instance = new SoundManager();
			running = true;
			thread = new Thread(instance);
			thread.start();
		}
	}

	/**
	 * Only records the index; the thread plays it at its next poll, within about 50 ms.
	 */
	public static void playSound(int index) {
		ensureInitialized();
		synchronized (SoundManager.class) {
			soundIndex = index;
		}
	}

	public static void setVolume(int level) {
		ensureInitialized();
		volume = level;
	}

	public final void run() {
		while (running) {
			// The request and the players are read once, so a newer request or a cleanup meanwhile
			// does not change them under this pass.
			int index = soundIndex;
			Player[] players = SoundManager.players;
			// Indices outside the player array are skipped and stay pending, not cleared.
			if (players != null && index > -1 && index < players.length) {
				try {
					// At volume 0 or below, or for a clip that did not load, nothing plays, but the
					// request is still consumed.
					if (volume > 0 && players[index] != null) {
						((VolumeControl)players[index].getControl("VolumeControl")).setLevel(volume * 20);
						// Rewinds so a clip that has already played starts again from the
						// beginning.
						players[index].setMediaTime(0);
						players[index].start();
					}
					// A MediaException skips this reset, so the same sound is retried on the next
					// pass; a newer request made meanwhile stays pending.
					synchronized (SoundManager.class) {
						if (soundIndex == index) soundIndex = -1;
					}
				} catch (MediaException err) {}
			}

			try {
				// Polls every 50 ms; clearing running ends the loop within one poll.
				Thread.sleep(50);
			} catch (InterruptedException error) {}
		}
	}

	public static final Thread getThread() {
		ensureInitialized();
		return thread;
	}

	public static final void setThread(Thread thread) {
		ensureInitialized();
		SoundManager.thread = thread;
	}

	public static final boolean isRunning() {
		ensureInitialized();
		return running;
	}

	public static final void setRunning(boolean running) {
		ensureInitialized();
		SoundManager.running = running;
	}

	public static final int getVolume() {
		ensureInitialized();
		return SoundManager.volume;
	}

	public static final void setVolumeValue(int volume) {
		ensureInitialized();
		SoundManager.volume = volume;
	}

	public static final Player[] getPlayers() {
		ensureInitialized();
		return players;
	}

	public static final void setPlayers(Player[] players) {
		ensureInitialized();
		SoundManager.players = players;
	}

	public static final int getSoundIndex() {
		ensureInitialized();
		return soundIndex;
	}

	public static final void setSoundIndex(int soundIndex) {
		ensureInitialized();
		SoundManager.soundIndex = soundIndex;
	}

	public static final SoundManager getInstance() {
		ensureInitialized();
		return instance;
	}

	public static final void setInstance(SoundManager inst) {
		ensureInitialized();
		SoundManager.instance = inst;
	}

	public SoundManager() {
		ensureInitialized();
	}

	public static void initStatics() {
		// Starting at -1 keeps the thread silent until playSound is called.
		soundIndex = -1;
	}

	// Lazy static initialization state: 0=uninitialized, 1=in progress, 2=initialized, 3=error
	public static volatile int initState = 0;
	public static Thread initThread = null;

	// Runs initStatics() once; other threads wait until it has finished
	public static void ensureInitialized() {
		try {
			if (initState == 2) return;
			// Lets initStatics call accessors on its own thread without waiting on itself.
			if (initThread == Thread.currentThread()) return;
			Class clazz = Platform.classForName("bgxg.core.SoundManager", -36, 0);
			synchronized (clazz) {
				// Waits while another thread runs initStatics; woken by notifyAll below.
				while (initState == 1) {
					try { clazz.wait(); } catch (InterruptedException e) {}
				}
				if (initState == 2) return;
				// After one failure, every later call throws.
				if (initState == 3) throw new Exception();
				initState = 1;
				initThread = Thread.currentThread();
			}
			try {
				initStatics();
			} catch (Exception e) {
				initState = 3;
				e.printStackTrace();
			}
			if (initState == 3) {
				synchronized (clazz) {
					initThread = null;
					clazz.notifyAll();
				}
				// Waiters are released before the throw, so they see state 3 and throw too.
				throw new RuntimeException();
			}
			synchronized (clazz) {
				initState = 2;
				clazz.notifyAll();
			}
			Platform.markInitialized(9, -36, 0);
			initThread = null;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Clearing running stops the thread after its current poll, and the players are closed; the
	 * next accessor call reruns initStatics.
	 */
	public static void cleanup() {
		thread = null;
		running = false;
		volume = 0;
		for (int i = 0; players != null && i < players.length; i++) {
			if (players[i] != null) players[i].close();
		}
		players = null;
		soundIndex = 0;
		instance = null;
		initState = 0;
		initThread = null;
	}

	/**
	 * The unchecked cast lets any Throwable pass through unwrapped; the return type only lets
	 * callers write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
