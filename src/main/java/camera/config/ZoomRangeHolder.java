package camera.config;

import android.util.Range;

import camera.impl.Quirks;

public final class ZoomRangeHolder {
    public final Range<Integer> zoomRange;

    /**
     * zoomRange stays null when the quirks hold no z.ZoomRangeQuirk, so callers must check for null.
     */
    public ZoomRangeHolder(Quirks quirks) {
        z.ZoomRangeQuirk quirk = quirks.get(z.ZoomRangeQuirk.class);
        zoomRange = quirk == null ? null : quirk.zoomRange;
    }
}
