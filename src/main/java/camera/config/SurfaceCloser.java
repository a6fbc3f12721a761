package camera.config;

import app.core.Logger;

import app.facedetect.CoreResponse;

import camera.impl.Quirks;

import core.SurfaceHandle;

import java.util.List;

import z.e0_2;
import z.z_2;

public final class SurfaceCloser {
    public boolean hasPreview;
    public boolean hasCapture;
    public boolean hasAnalysis;

    public SurfaceCloser() {
    }

    public SurfaceCloser(Quirks cameraQuirks, Quirks deviceQuirks) {
        hasPreview = deviceQuirks.contains(e0_2.class);
        hasCapture = cameraQuirks.contains(z_2.class);
        hasAnalysis = cameraQuirks.contains(z.i_2.class);
    }

    /**
     * Surfaces are closed only if some flag is set. A null list does nothing, but an empty list
     * still writes the log line.
     */
    public void closeSurfaces(List list) {
        boolean shouldClose = hasPreview || hasCapture || hasAnalysis;
        if (shouldClose && list != null) {
            for (SurfaceHandle surface : (List<SurfaceHandle>) list) {
                surface.close();
            }
            Logger.debug("ForceCloseDeferrableSurface", "deferrableSurface closed");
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
        int state = android.support.v4.media.FaceProcessing.coreStatus(update.status);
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
