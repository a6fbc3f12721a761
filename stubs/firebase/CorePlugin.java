package firebase;

import android.content.Context;

import java.util.HashMap;

/** Stand-in for the Flutter firebase_core plugin: its context and the auth domain set per app name. */
public class CorePlugin {
    public static final HashMap<String, String> customAuthDomains = new HashMap<>();
    public final Context context;

    public CorePlugin(Context context) {
        this.context = context;
    }
}
