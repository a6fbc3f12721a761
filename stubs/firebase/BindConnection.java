package firebase;

import android.content.Intent;

import tasks.TaskSource;

/** Stand-in for Firebase messaging's service connection: intents waiting for the bound service. */
public class BindConnection {
    public static class PendingRequest {
        public final Intent intent;
        public final TaskSource completion = new TaskSource();

        public PendingRequest(Intent intent) {
            this.intent = intent;
        }
    }
}
