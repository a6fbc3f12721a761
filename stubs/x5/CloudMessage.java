package x5;

import android.content.Intent;

/** Stand-in for cloud messaging's received message: the intent it came in. */
public class CloudMessage {
    public final Intent intent;

    public CloudMessage(Intent intent) {
        this.intent = intent;
    }

    /** The message id, or null. */
    public String getMessageId() {
        // Unlike the library, this does not fall back to the "message_id" extra.
        return intent.getStringExtra("google.message_id");
    }
}
