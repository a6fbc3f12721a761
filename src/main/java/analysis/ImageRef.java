package analysis;

import images.FaceImage;

/**
 * One side of a comparison: the image, its index in the request, and the face compared.
 */
public final class ImageRef {
    public final int index;
    public final FaceImage image;
    public final Integer faceIndex;
    public final Face face;

    public ImageRef(int index, FaceImage image, Integer faceIndex, Face face) {
        this.index = index;
        this.image = image;
        this.faceIndex = faceIndex;
        this.face = face;
    }
}
