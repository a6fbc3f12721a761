package x5;

import android.os.Bundle;

/** Stand-in for cloud messaging's request to Play services: id, message type, data. */
public class p_2 {
    public final int id;
    public final int what;
    public final Bundle data;
    public final int kind;

    public p_2(int id, int what, Bundle data, int kind) {
        this.id = id;
        this.what = what;
        this.data = data;
        this.kind = kind;
    }
}
