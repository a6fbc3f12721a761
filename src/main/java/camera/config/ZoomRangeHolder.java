package camera.config;

import android.util.Range;

import camera.impl.Quirks;

public final class ZoomRangeHolder {
    public final Range<Integer> zoomRange;

    /**
     * zoomRange stays null when the quirks hold no z.a_2, so callers must check for null.
     */
    public ZoomRangeHolder(Quirks quirks) {
        z.a_2 quirk = quirks.get(z.a_2.class);
        zoomRange = quirk == null ? null : quirk.a;
    }
}
