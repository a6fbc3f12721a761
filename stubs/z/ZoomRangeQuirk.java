package z;

import android.util.Range;

/** Stand-in for the camera's device quirk that fixes the zoom range. */
public class ZoomRangeQuirk {
    public final Range<Integer> zoomRange;

    public ZoomRangeQuirk(Range<Integer> zoomRange) {
        this.zoomRange = zoomRange;
    }
}
