package z6;

import android.os.Bundle;

/** Stand-in for measurement's event parameters (m); f gives a copy. */
public class y_2 {
    public final Bundle m;

    public y_2(Bundle m) {
        this.m = m;
    }

    public Bundle f() {
        return new Bundle(m);
    }
}
