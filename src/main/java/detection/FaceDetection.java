/*
 * Immutable holder: every argument is stored as given, lists included, so a caller that later
 * changes a list also changes this detection.
 */
package detection;

import android.graphics.Rect;

import java.util.List;

/**
 * One face a detect-faces request found: its quality and attribute details, landmarks (Points),
 * the cropped face (base64 JPEG, "" when none) and its rectangle on the image and on the original.
 */
public final class FaceDetection {
    /**
     * Raw lists: this one holds quality details, attributes holds AttributeDetail and landmarks
     * holds Points, and none of these element types is checked.
     */
    public final List quality;
    public final List attributes;
    public final List landmarks;
    /**
     * Test for an empty string, not for null, to learn whether a crop exists.
     */
    public final String crop;
    public final Rect roi;
    public final Rect originalRect;

    public FaceDetection(List quality, List attributes, List landmarks, String crop, Rect roi, Rect originalRect) {
        this.quality = quality;
        this.attributes = attributes;
        this.landmarks = landmarks;
        this.crop = crop;
        this.roi = roi;
        this.originalRect = originalRect;
    }
}
