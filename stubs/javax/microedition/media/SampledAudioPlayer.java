package javax.microedition.media;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.control.VolumeControl;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Stand-in for the phone's sound device: MicroEmulator's Manager creates this class for WAV
 * sounds, in place of the emulator's own player, which needs a sound card and offers no volume
 * control. It keeps the player's state, the clip's length and a VolumeControl, and plays no sound.
 */
public class SampledAudioPlayer implements Player, VolumeControl {
	private int state = UNREALIZED;
	private long duration = TIME_UNKNOWN;
	private long startedAt;
	private long mediaTime;
	private int level = 100;
	private boolean muted;
	private final Vector listeners = new Vector();

	/** Reads a WAV stream; false when it is not one. */
	public boolean open(InputStream stream, String type) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int b = stream.read(); b != -1; b = stream.read())
				bytes.write(b);
			AudioInputStream audio = AudioSystem.getAudioInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			AudioFormat format = audio.getFormat();
			duration = (long) (audio.getFrameLength() * 1000000L / format.getFrameRate());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void realize() {
		if (state == UNREALIZED)
			state = REALIZED;
	}

	public void prefetch() {
		realize();
		if (state == REALIZED)
			state = PREFETCHED;
	}

	/** Starts the clip at the media time; it runs for the rest of its length. */
	public void start() {
		prefetch();
		startedAt = System.currentTimeMillis() * 1000 - mediaTime;
		state = STARTED;
		for (int i = 0; i < listeners.size(); i++)
			((PlayerListener) listeners.elementAt(i)).playerUpdate(this, PlayerListener.STARTED, new Long(mediaTime));
	}

	public void stop() {
		mediaTime = getMediaTime();
		state = PREFETCHED;
	}

	public void deallocate() {
		if (state == PREFETCHED)
			state = REALIZED;
	}

	public void close() {
		state = CLOSED;
	}

	public long setMediaTime(long time) {
		mediaTime = Math.max(0, Math.min(time, duration));
		startedAt = System.currentTimeMillis() * 1000 - mediaTime;
		return mediaTime;
	}

	public long getMediaTime() {
		if (getState() == STARTED)
			return System.currentTimeMillis() * 1000 - startedAt;
		return mediaTime;
	}

	/** A started clip is prefetched again once its length has passed. */
	public int getState() {
		if (state == STARTED && System.currentTimeMillis() * 1000 - startedAt >= duration) {
			state = PREFETCHED;
			mediaTime = duration;
		}
		return state;
	}

	public long getDuration() {
		return duration;
	}

	public String getContentType() {
		return "audio/x-wav";
	}

	public void setLoopCount(int count) {
	}

	public void addPlayerListener(PlayerListener listener) {
		listeners.addElement(listener);
	}

	public void removePlayerListener(PlayerListener listener) {
		listeners.removeElement(listener);
	}

	public Control[] getControls() {
		return new Control[] { this };
	}

	public Control getControl(String name) {
		return name.endsWith("VolumeControl") ? this : null;
	}

	public void setMute(boolean mute) {
		muted = mute;
	}

	public boolean isMuted() {
		return muted;
	}

	/** Sets the volume, 0 to 100. */
	public int setLevel(int value) {
		level = Math.max(0, Math.min(value, 100));
		return level;
	}

	public int getLevel() {
		return level;
	}
}
