package facemodule;

import android.content.Context;

/** Stand-in for ML Kit's optional module loader; there is no module to download here. */
public class ModuleLoader {
    public final Context context;
    public final ModuleOptions options;

    public ModuleLoader(Context context, ModuleOptions options) {
        this.context = context;
        this.options = options;
    }
}
