/*
 * A lazily created singleton. The SoundPool is built on the first applyVolume call that finds
 * soundIds set, and each raw id is mapped to its pool sound id in loaded. Playback looks the raw
 * id up there, so an unknown id maps to 0 and is skipped.
 */
package app.language;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays the app's short sounds. The host activity sets soundIds (raw resources) before the first
 * applyVolume, which loads them; play then takes the raw resource id.
 */
public final class SoundPlayer {

	private static SoundPlayer instance;

	public int[] soundIds;
	/** 0 mutes every sound. */
	public float volume;

	private SoundPool soundPool;
	private final SparseIntArray loaded = new SparseIntArray();

	public static synchronized SoundPlayer getInstance() {
		if (instance == null) {
			instance = new SoundPlayer();
		}
		return instance;
	}

	/** Loads the sounds on first use and sets the volume; returns whether the volume changed. */
	public boolean applyVolume(Context context, float volume) {
		if (soundPool == null && soundIds != null) {
			AudioAttributes attributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build();
			// At most four sounds play at once. Loading never repeats, so later changes to
			// soundIds are ignored.
			soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
			for (int rawId : soundIds) {
				loaded.put(rawId, soundPool.load(context.getApplicationContext(), rawId, 1));
			}
		}
		// Example: setting volume 0.5 again returns false, while moving it to 0 returns true and
		// mutes later plays.
		boolean changed = this.volume != volume;
		this.volume = volume;
		return changed;
	}

	public static void play(int rawId) {
		getInstance().playVolume(rawId, 1.0F);
	}

	/** Plays at the given rate (0.5 to 2, 1 = normal pitch), unless muted or not loaded. */
	public void playVolume(int rawId, float pitch) {
		int soundId = loaded.get(rawId);
		if (soundPool != null && soundId != 0 && volume > 0.0F) {
			soundPool.play(soundId, volume, volume, 1, 0, pitch);
		}
	}
}
