package mlkit.common;

import android.content.Context;

/** Stand-in for ML Kit's shared-preferences manager. */
public class k_2 {
    public static final Object b = new Object();
    public final Context context;

    public k_2(Context context) {
        this.context = context;
    }
}
