package z;

import android.util.Range;

/** Stand-in for the camera's device quirk that fixes the zoom range: a. */
public class a_2 {
    public final Range<Integer> a;

    public a_2(Range<Integer> a) {
        this.a = a;
    }
}
