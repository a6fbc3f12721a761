/*
 * Immutable holder; the one-argument constructor serves the capture case, marking the image LIVE
 * and leaving detectAll false, while the three-argument one takes all values from the caller.
 */
package images;

import android.graphics.Bitmap;

import facesdk.enums.ImageType;

/**
 * An image of a face: the one a face capture delivers, or one of the images to match.
 */
public final class FaceImage {
    public final Bitmap bitmap;
    public final ImageType imageType;
    public final boolean detectAll;

    public FaceImage(Bitmap bitmap) {
        this(bitmap, ImageType.LIVE, false);
    }

    public FaceImage(Bitmap bitmap, ImageType imageType, boolean detectAll) {
        this.bitmap = bitmap;
        this.imageType = imageType;
        this.detectAll = detectAll;
    }
}
