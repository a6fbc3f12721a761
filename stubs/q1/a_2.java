package q1;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Stand-in for AndroidX's DrawableCompat under the name the code uses: hands on to the real one. */
public final class a_2 {

    public static final class a_3 {
        /** setTint */
        public static void g(Drawable drawable, int tint) {
            DrawableCompat.setTint(drawable, tint);
        }
    }
}
