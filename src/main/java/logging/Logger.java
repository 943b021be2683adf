/*
 * Writes the app's log messages under one tag at the debug, info, warn and error levels, and reads
 * a whole JSON stream into a JSONObject. logFormat and debug pass straight to log, and warning
 * passes to warn, so each pair writes the same output.
 */
package logging;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** The app's log: messages with optional format arguments, and the reader of saved JSON files. */
public final class Logger {

    public static final String TAG = "States";

    private static String format(String message, Object... args) {
        // With no arguments the message is logged as it is, so a lone '%' cannot make it fail;
        // with arguments Locale.US makes 1.5 print as "1.5" on every device.
        return args.length == 0 ? message : String.format(Locale.US, message, args);
    }

    public static void log(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void logFormat(String message, Object... args) {
        log(message, args);
    }

    public static void debug(String message, Object... args) {
        log(message, args);
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void warning(String message, Object... args) {
        warn(message, args);
    }

    public static void error(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    /** Reads the whole stream as UTF-8 JSON; an empty stream gives null. */
    public static JSONObject readJson(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies the stream in 4096-byte chunks until read returns -1. The stream is never closed
        // here, so the caller still owns it.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        String text = out.toString(StandardCharsets.UTF_8.name()).trim();
        // Trimming first means input that holds only whitespace also gives null; text that is not
        // a valid object throws JSONException.
        return text.isEmpty() ? null : new JSONObject(text);
    }
}
