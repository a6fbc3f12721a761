/*
 * Logs every message, while CameraX's Logger drops those below its minimum level.
 */
package app.core;

import android.util.Log;

/** Stand-in for the camera's Logger: writes to the Android log. */
public class Logger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
