package mlkit.common;

import android.content.Context;

/** Stand-in for ML Kit's shared-preferences manager. */
public class SharedPrefManager {
    public static final Object sharedState = new Object();
    public final Context context;

    public SharedPrefManager(Context context) {
        this.context = context;
    }
}
