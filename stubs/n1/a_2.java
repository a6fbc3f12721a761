package n1;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Stand-in for AndroidX's ContextCompat under the name the code uses: hands on to the real one. */
public final class a_2 {
    /** ContextCompat's lock, which the code reads before the compat calls. */
    public static final Object a = new Object();

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static final class a_3 {
        /** getDrawable */
        public static Drawable b(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
