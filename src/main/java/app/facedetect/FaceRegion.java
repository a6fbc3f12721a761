package app.facedetect;

import android.graphics.Point;

/**
 * An oval of the core, in frame pixels: its half-axes and its centre. Both stay null until
 * assigned.
 */
public final class FaceRegion {
    public Point axes;
    public Point center;
}
