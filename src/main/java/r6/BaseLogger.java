/*
 * Maps each level onto the matching android.util.Log call (debug to d, log to i, warn to w, error
 * to e) under the fixed TAG, so filtering on that tag shows every message the SDK writes.
 */
package r6;

import android.util.Log;

/**
 * The SDK's logger: every level goes to android.util.Log under one tag. z9.Logger extends it with
 * the static helpers (logMessage, logException, logDebug), which callers also reach through an instance.
 */
public class BaseLogger {
    public static final String TAG = "FaceSDK";

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }

    public void warn(Throwable e) {
        Log.w(TAG, e);
    }

    public void error(String message) {
        Log.e(TAG, message);
    }

    public void error(Exception e) {
        // String.valueOf turns a missing exception message into the text "null", so a null message
        // is never passed here.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
