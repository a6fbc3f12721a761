package x5;

import android.content.Intent;

/** Stand-in for cloud messaging's received message: the intent it came in (m). */
public class a_2 {
    public final Intent m;

    public a_2(Intent m) {
        this.m = m;
    }

    /** The message id, or null. */
    public String e() {
        return m.getStringExtra("google.message_id");
    }
}
