package analysis;

import faceapi.error.FaceAnalysisException;

import images.FaceImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The faces found on one image of a match request, or the error that image got.
 */
public final class FaceDetection {
    public final int imageIndex;
    public final FaceImage image;
    public final List faces = new ArrayList();
    public FaceAnalysisException error;

    public FaceDetection(int imageIndex, FaceImage image) {
        this.imageIndex = imageIndex;
        this.image = image;
    }
}
