package camera.config;

import d0.s0_2;

import app.facedetect.CoreResponse;

import g0.k0_2;
import g0.n1_2;

import java.util.List;

import z.e0_2;
import z.z_2;

public final class SurfaceCloser {
    public boolean hasPreview;
    public boolean hasCapture;
    public boolean hasAnalysis;

    public SurfaceCloser() {
    }

    public SurfaceCloser(n1_2 cameraQuirks, n1_2 deviceQuirks) {
        hasPreview = deviceQuirks.a(e0_2.class);
        hasCapture = cameraQuirks.a(z_2.class);
        hasAnalysis = cameraQuirks.a(z.i_2.class);
    }

    /**
     * Surfaces are closed only if some flag is set. A null list does nothing, but an empty list
     * still writes the log line.
     */
    public void closeSurfaces(List list) {
        boolean shouldClose = hasPreview || hasCapture || hasAnalysis;
        if (shouldClose && list != null) {
            for (k0_2 surface : (List<k0_2>) list) {
                surface.a();
            }
            s0_2.a("ForceCloseDeferrableSurface", "deferrableSurface closed");
        }
    }

    /**
     * A null update leaves all flags as they were, and hasPreview is never touched here. State 5
     * sets hasAnalysis, and 1 or 3 sets hasCapture. Any other state clears both.
     */
    public void updateFlags(CoreResponse update) {
        if (update == null) {
            return;
        }
        int state = android.support.v4.media.a_2.coreStatus(update.status);
        boolean isCapture = false;
        this.hasAnalysis = state == 5;
        if (state == 1) {
            isCapture = true;
        } else if (state == 3) {
            isCapture = true;
        }

        this.hasCapture = isCapture;
    }
}
