package logging;

import android.util.Log;

import plugin.CompressPlugin;

/** Stand-in for the Flutter image compress plugin's logger: logs only while the plugin's log switch is on. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String message) {
        if (CompressPlugin.showLog) {
            Log.i("flutter_image_compress", message);
        }
    }
}
