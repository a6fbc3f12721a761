package mlkit.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import base.TaggedLogger;

public final class AppVersionUtils {
    public static final TaggedLogger logger = new TaggedLogger("CommonUtils");

    /**
     * Returns versionCode as a decimal string, or "" if the package is not found. Level 6 is
     * Log.ERROR, so the failure is logged only when that level is enabled for the tag.
     */
    public static String getAppVersion(Context context) {
        String str;
        int i;
        try {
            i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            str = String.valueOf(i);
        } catch (PackageManager.NameNotFoundException e) {
            TaggedLogger taggedLogger = logger;
            String concat = "Exception thrown when trying to get app version ".concat(String.valueOf(e.toString()));
            if (Log.isLoggable(taggedLogger.tag, 6)) {
                String prefix = taggedLogger.prefix;
                Log.e("CommonUtils", prefix != null ? prefix.concat(concat) : concat);
            }
            str = "";
        }
        return str;
    }
}
