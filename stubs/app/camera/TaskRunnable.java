package app.camera;

import firebase.CorePlugin;
import firebase.Messages;
import firebaseapp.AppInstance;
import tasks.TaskSource;

/**
 * Stand-in for the Flutter firebase_core plugin's background step after an app is initialized:
 * completes the source with the app's name and options, the answer the Dart side gets.
 */
public final class TaskRunnable implements Runnable {
    public final Object plugin;
    public final Object app;
    public final Object source;
    public final int kind;

    public TaskRunnable(Object plugin, Object app, Object source, int kind) {
        this.plugin = plugin;
        this.app = app;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppInstance instance = (AppInstance) app;
        Messages.Options options = new Messages.Options();
        options.apiKey = instance.options.apiKey;
        options.appId = instance.options.applicationId;
        options.databaseUrl = instance.options.databaseUrl;
        options.trackingId = instance.options.gaTrackingId;
        options.senderId = instance.options.gcmSenderId;
        options.storageBucket = instance.options.storageBucket;
        options.projectId = instance.options.projectId;
        options.authDomain = CorePlugin.customAuthDomains.get(instance.name);
        ((TaskSource) source).setResult(new Messages.AppResult(instance.name, options));
    }
}
