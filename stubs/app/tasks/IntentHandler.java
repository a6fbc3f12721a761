package app.tasks;

import android.content.Intent;

/** Stand-in for Firebase messaging's intent handler. */
public interface IntentHandler {
    void handle(Intent intent);
}
