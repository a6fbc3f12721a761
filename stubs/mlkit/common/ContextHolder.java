package mlkit.common;

import android.content.Context;

/** Stand-in for ML Kit's holder of the app context. */
public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
