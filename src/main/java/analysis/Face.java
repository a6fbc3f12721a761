package analysis;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.List;

/**
 * One face found on a matched image: landmarks (Points), the face rectangle on the image (roi)
 * and on the original image, and the cropped face when the service returned one.
 */
public final class Face {
    public final int faceIndex;
    public final Double rotationAngle;
    public final List landmarks;
    public final Rect roi;
    public final Rect originalRect;
    public Bitmap crop;

    public Face(int faceIndex, Double rotationAngle, List landmarks, Rect roi, Rect originalRect) {
        this.faceIndex = faceIndex;
        this.rotationAngle = rotationAngle;
        this.landmarks = landmarks;
        this.roi = roi;
        this.originalRect = originalRect;
    }
}
