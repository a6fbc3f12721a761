package z6;

import android.util.Log;

/** Stand-in for measurement's logger: its channels by level (g error, j and l warnings, m and o debug). */
public class t0_2 {
    public final v0_2 g = new v0_2(Log.ERROR);
    public final v0_2 j = new v0_2(Log.WARN);
    public final v0_2 l = new v0_2(Log.WARN);
    public final v0_2 m = new v0_2(Log.DEBUG);
    public final v0_2 o = new v0_2(Log.DEBUG);
}
