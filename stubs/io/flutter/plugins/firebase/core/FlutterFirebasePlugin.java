package io.flutter.plugins.firebase.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the Flutter Firebase plugins' common interface: the thread pool they run their work on. */
public interface FlutterFirebasePlugin {
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
}
