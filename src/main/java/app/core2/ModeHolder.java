/*
 * The base of the live mode classes: it holds the config and offers restart, restore and save
 * hooks that do nothing unless a subclass overrides them.
 */
package app.core2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live state of one mode, kept by ModeRegistry and saved by HintsManager under "modes".
 */
public abstract class ModeHolder {
    public final ModeConfig config;

    public ModeHolder(ModeConfig config) {
        this.config = config;
    }

    public final String getName() {
        // Null when the config was made with the builder constructor.
        return config.name;
    }

    /** Clears the progress, the best progress included. */
    public void restart() {
    }

    public void restore(JSONObject values) {
    }

    public void save(JSONObject values) throws JSONException {
    }
}
