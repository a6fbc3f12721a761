package graphics;

import android.graphics.drawable.Drawable;

/** Stand-in for AndroidX's DrawableCompat under the name the code uses: hands on to the real one. */
public final class DrawableCompat {

    public static final class Api21Impl {
        public static void setTint(Drawable drawable, int tint) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, tint);
        }
    }
}
