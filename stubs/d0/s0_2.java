package d0;

import android.util.Log;

/** Stand-in for the camera's logger: a writes a debug line, h a warning. */
public final class s0_2 {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void h(String tag, String message) {
        Log.w(tag, message);
    }
}
