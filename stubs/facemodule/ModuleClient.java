package facemodule;

import android.content.Context;

/** Stand-in for ML Kit's Firelog client of an optional module. */
public class ModuleClient {
    public final Context context;
    public final Object contextHolder;
    public final ModuleLoader loader;
    public final String key;

    public ModuleClient(Context context, Object contextHolder, ModuleLoader loader, String key) {
        this.context = context;
        this.contextHolder = contextHolder;
        this.loader = loader;
        this.key = key;
    }
}
