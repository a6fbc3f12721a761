package camera.config;

import android.util.Range;

import g0.n1_2;

public final class ZoomRangeHolder {
    public final Range<Integer> zoomRange;

    /**
     * zoomRange stays null when the quirks hold no z.a_2, so callers must check for null.
     */
    public ZoomRangeHolder(n1_2 quirks) {
        z.a_2 quirk = (z.a_2) quirks.b(z.a_2.class);
        zoomRange = quirk == null ? null : quirk.a;
    }
}
