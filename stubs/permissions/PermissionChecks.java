package permissions;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Stand-in for AndroidX's ContextCompat under the name the code uses: hands on to the real one. */
public final class PermissionChecks {
    /** ContextCompat's lock, which the code reads before the compat calls. */
    public static final Object lock = new Object();

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static final class IconLoader {
        /** getDrawable */
        public static Drawable loadIcon(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
