package firebase;

import android.content.Intent;

/**
 * Stand-in for Firebase messaging's wake-lock holder: no wake lock is taken here, so completing a
 * wakeful intent only clears its mark.
 */
public final class WakefulIntents {
    public static final String EXTRA_WAKEFUL_INTENT = "wakeful";

    private WakefulIntents() {
    }

    public static void complete(Intent intent) {
        intent.removeExtra(EXTRA_WAKEFUL_INTENT);
    }
}
