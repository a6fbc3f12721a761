package io.flutter.plugins.firebase.messaging;

import android.content.Intent;

import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the Flutter firebase_messaging plugin's background service: no Dart isolate runs
 * here, so a message handed to its executor counts as handled at once.
 */
public class FlutterFirebaseMessagingBackgroundService {
    public static final BackgroundExecutor u = new BackgroundExecutor();

    public static final class BackgroundExecutor {
        /** Handles the message intent, then releases whoever waits on latch. */
        public void a(Intent intent, CountDownLatch latch) {
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}
