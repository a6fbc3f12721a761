package z6;

import android.os.Bundle;

/** Stand-in for measurement's event parameters; toBundle gives a copy. */
public class EventParams {
    public final Bundle bundle;

    public EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle toBundle() {
        return new Bundle(bundle);
    }
}
