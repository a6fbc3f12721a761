package o1;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/** Stand-in for AndroidX's ResourcesCompat under the name the code uses: hands on to the real one. */
public final class f_2 {
    /** ResourcesCompat's TypedValue cache, which the code reads before the compat call. */
    public static final ThreadLocal<TypedValue> a = new ThreadLocal<>();

    public static final class a_2 {
        /** getDrawable */
        public static Drawable a(Resources resources, int id, Resources.Theme theme) {
            return ResourcesCompat.getDrawable(resources, id, theme);
        }
    }
}
