package firebaseapp;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Firebase's FirebaseApp: one named app per process, with its options. */
public class AppInstance {
    private static final Map<String, AppInstance> INSTANCES = new HashMap<>();
    public final Context context;
    public final AppOptions options;
    public final String name;

    private AppInstance(Context context, AppOptions options, String name) {
        this.context = context;
        this.options = options;
        this.name = name;
    }

    /** Registers a new app under name; a name already taken fails. */
    public static AppInstance initialize(Context context, AppOptions options, String name) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (INSTANCES) {
            if (INSTANCES.containsKey(name.trim())) {
                throw new IllegalStateException("An app named " + name + " is already initialized");
            }
            AppInstance app = new AppInstance(appContext, options, name.trim());
            INSTANCES.put(app.name, app);
            return app;
        }
    }

    /** The app registered under name; an unknown name fails. */
    public static AppInstance getInstance(String name) {
        synchronized (INSTANCES) {
            AppInstance app = INSTANCES.get(name.trim());
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return app;
        }
    }

    /** Removes this app from the registry; an app already deleted fails. */
    public void delete() {
        synchronized (INSTANCES) {
            // Deleting an app a second time throws in this stub, unlike FirebaseApp, whose delete
            // returns quietly once the app is already deleted.
            if (INSTANCES.get(name) != this) {
                throw new IllegalStateException("FirebaseApp " + name + " was deleted");
            }
            INSTANCES.remove(name);
        }
    }
}
