package measurement;

import android.util.Log;

/** Stand-in for measurement's log channel: writes each message at its priority. */
public class LogChannel {
    public static final String TAG = "FA";
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void logMessage(String message) {
        Log.println(priority, TAG, message);
    }

    public void logWithArg(Object arg, String message) {
        Log.println(priority, TAG, message + ": " + arg);
    }

    public void logWithArgs(Object arg1, Object arg2, String message) {
        Log.println(priority, TAG, message + ": " + arg1 + ", " + arg2);
    }

    public void logFormatted(String message, Object arg1, Object arg2, Object arg3) {
        Log.println(priority, TAG, message + ": " + arg1 + ", " + arg2 + ", " + arg3);
    }
}
