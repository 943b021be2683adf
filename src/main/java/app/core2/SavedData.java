/*
 * Loads the saved progress once, at construction. It reads the "progress_data" preferences and
 * accepts their "data" JSON only at version 3; otherwise it falls back to parsing "data2.dat" in
 * the app's files directory. Every failure is logged and swallowed, so the constructor does not
 * throw on bad or missing data and leaves data as an empty object instead. The static instance is
 * shared app-wide but is not set here, so getInstance works only after some code assigns it.
 */
package app.core2;

import android.content.Context;
import android.content.SharedPreferences;

import logging.Logger;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The saved progress (type 0): data holds the JSON data, preferences the "progress_data"
 * preferences, and oldDataImported whether the old data file has been imported.
 */
public final class SavedData {

  public static SavedData instance;

  public final int type;
  public JSONObject data;
  public SharedPreferences preferences;
  public boolean oldDataImported;

  public SavedData(Context context, int type) {
    this.type = type;
    // Mode 0 is Context.MODE_PRIVATE, and the lookup goes through the application context, not the
    // one passed in.
    final SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("progress_data", 0);
    this.preferences = preferences;

    JSONObject old = null;
    if (preferences != null) {
      // Here oldDataImported records whether the old data file has already been imported.
      oldDataImported = preferences.getBoolean("old_data_imported", false);
      final String jsonString = preferences.getString("data", null);
      if (jsonString != null) {
        try {
          final JSONObject data = new JSONObject(jsonString);
          // Only version 3 is accepted. A missing version, a bad parse or another version falls
          // through to the old data file.
          if (data.getInt("version") == 3)
            old = data;
        } catch (final JSONException err) {
          Logger.error("Cannot load saved data: " + err.getMessage());
          err.printStackTrace();
        }
      }
    }

    // The fallback reads "data2.dat". oldDataImported becomes true only when that file parses to a non-null
    // object, so the next save stores the imported flag.
    if (old == null) {
      Logger.info("Trying to load old data");
      final File dataFile = new File(context.getFilesDir(), "data2.dat");
      if (dataFile.isFile()) {
        try (final FileInputStream fis = context.openFileInput("data2.dat")) {
          old = Logger.readJson(fis);
          // This overwrites the flag read from preferences, so an existing file that yields null
          // turns it back to false.
          oldDataImported = (old != null);
        } catch (final Exception e) {
          Logger.error("Cannot load old data: " + e.getMessage());
          e.printStackTrace();
        }
      } else
        Logger.info("Old data does not exist");
    }

    // data is never null after this constructor returns.
    data = old == null ? new JSONObject() : old;
  }

  /**
   * Throws until some code assigns instance.
   */
  public static SavedData getInstance() {
    if (instance == null)
      throw new IllegalStateException("instance == null");
    return instance;
  }

}
