package mlkit.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import base.TaggedLogger;

public final class AppVersionUtils {
    public static final TaggedLogger logger = new TaggedLogger("CommonUtils");

    /**
     * Returns versionCode as a decimal string, or "" if the package is not found. The failure is
     * logged only when Log.ERROR is enabled for the tag.
     */
    public static String getAppVersion(Context context) {
        String version;
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            version = String.valueOf(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            String message = "Exception thrown when trying to get app version ".concat(String.valueOf(e.toString()));
            if (Log.isLoggable(logger.tag, Log.ERROR)) {
                String prefix = logger.prefix;
                Log.e("CommonUtils", prefix != null ? prefix.concat(message) : message);
            }
            version = "";
        }
        return version;
    }
}
