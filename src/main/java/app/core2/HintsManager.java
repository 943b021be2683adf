/*
 * Keeps the player's hint count in a LiveData and persists it, together with the state of each
 * non-null mode holder in ModeRegistry, into SavedData's JSON and its shared preferences. The
 * constructor loads and clamps the stored count, addHints changes it and counts pending changes,
 * and save writes everything back when forced, when changes are pending, or after ten minutes.
 */
package app.core2;

import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;

import logging.Logger;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The singleton is built when the class loads. SavedData.instance must already be set, or
 * getInstance() throws.
 */
public final class HintsManager {

  public static final HintsManager INSTANCE = new HintsManager();

  public final MutableLiveData<Integer> hintsLiveData = new MutableLiveData<>();

  /**
   * Elapsed-realtime timestamp of the last write, which save compares against its ten-minute
   * interval.
   */
  public long lastSaveTime;
  /**
   * Number of addHints calls since the last save; any nonzero value makes the next save write.
   */
  public int pendingChanges;

  public HintsManager() {
    final int minHintsDefault = 30;
    final int maxHintsDefault = 99999997;

    final JSONObject data = SavedData.getInstance().data;

    // A missing key gives 30 hints, and the value is clamped to 0..99999997, so a stored -5 loads
    // as 0.
    Integer hints = data.optInt("hints", minHintsDefault);
    hints = Math.max(0, Math.min(hints, maxHintsDefault));
    hintsLiveData.setValue(hints);

    lastSaveTime = SystemClock.elapsedRealtime();
    pendingChanges = 0;
  }

  public final void addHints(final int add) {
    int hints = add + getHints();
    final int minHintsDefault = 0;
    final int maxHintsDefault = 99999997;
    // With 99999990 hints, adding 20 gives 100000010, stored as 99999997; with 30 hints, adding
    // -50 stores 0.
    hints = Math.max(minHintsDefault, Math.min(hints, maxHintsDefault));
    hintsLiveData.setValue(hints);
    pendingChanges++;
  }

  public final int getHints() {
    final Integer hints = hintsLiveData.getValue();
    // The value is null only before one has been set, and that case counts as zero hints.
    return hints == null ? 0 : hints;
  }

  public final void save(final boolean force) {
    final long now = SystemClock.elapsedRealtime();
    final long interval = 10 * 60 * 1000L;
    if (force || pendingChanges > 0 || now > lastSaveTime + interval) {

      // Hints
      final JSONObject data = SavedData.getInstance().data;
      try {
        data.put("hints", getHints());
      } catch (final JSONException e) {
        e.printStackTrace();
      }

      // Modes
      final HashMap modes = ModeRegistry.modes;
      final JSONObject root = SavedData.getInstance().data;
      JSONObject modesData = root.optJSONObject("modes");
      // The labeled block lets a failure to attach a new "modes" object skip every per-mode write
      // while the write-back below still runs.
      saveModes: {
        if (modesData == null) {
          modesData = new JSONObject();
          try {
            root.put("modes", modesData);
          } catch (final JSONException e) {
            e.printStackTrace();
            break saveModes;
          }
        }
        // Each holder writes into a fresh JSONObject under its registry key, replacing the stored
        // state; a JSONException affects only that mode.
        for (final String key : (Set<String>) modes.keySet()) {
          final ModeHolder holder = (ModeHolder) modes.get(key);
          if (holder == null)
            continue;
          try {
            final JSONObject state = new JSONObject();
            holder.save(state);
            modesData.put(key, state);
          } catch (final JSONException e) {
            e.printStackTrace();
          }
        }
      }

      // Write back
      final SavedData tracker = SavedData.getInstance();
      if (tracker.preferences == null) {
        Logger.error("saveData(): preferences == null");
      } else {
        // SavedData only reloads stored data whose "version" is 3.
        try {
          tracker.data.put("version", 3);
        } catch (final JSONException e) {
          e.printStackTrace();
        }
        try {
          // The whole data object is stored as one JSON string under "data", and apply() writes it
          // asynchronously.
          tracker.preferences.edit().putString("data", tracker.data.toString())
              .putBoolean("old_data_imported", tracker.oldDataImported).apply();
        } catch (final Exception e) {
          e.printStackTrace();
          Logger.error("saveData(): error");
        }
      }

      // The counters reset whether or not the preferences write happened.
      pendingChanges = 0;
      lastSaveTime = SystemClock.elapsedRealtime();
    }
  }

}
