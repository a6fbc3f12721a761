package app.facedetect;

import android.graphics.Point;

/**
 * A rectangle given by two corners. Both stay null until assigned.
 */
public final class FaceRegion {
    public Point topLeft;
    public Point bottomRight;
}
