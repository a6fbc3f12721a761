package res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/** Stand-in for AndroidX's ResourcesCompat under the name the code uses: hands on to the real one. */
public final class ResourcesCompat {

    public static Typeface getFont(Context context, int id) {
        return androidx.core.content.res.ResourcesCompat.getFont(context, id);
    }

    public static final class Api21Impl {
        public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
            return androidx.core.content.res.ResourcesCompat.getDrawable(resources, id, theme);
        }
    }
}
