package analysis;

import faceapi.error.FaceAnalysisException;

/**
 * How alike two faces of a match request are: similarity and score as the service gave them, or
 * the error of that comparison.
 */
public final class ComparisonResult {
    public final ImageRef first;
    public final ImageRef second;
    public final FaceAnalysisException error;
    public final Float similarity;
    public final Float score;

    public ComparisonResult(ImageRef first, ImageRef second, FaceAnalysisException error, Float similarity, Float score) {
        this.first = first;
        this.second = second;
        this.error = error;
        this.similarity = similarity;
        this.score = score;
    }
}
