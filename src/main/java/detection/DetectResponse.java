/*
 * Immutable; a response carries either detections or an error, and the constructor checks neither.
 */
package detection;

import faceapi.error.DetectionException;

import java.util.List;

/**
 * The answer to a detect-faces request: the scenario, one FaceDetection per face, or the error.
 */
public final class DetectResponse {
    public final String scenario;
    /**
     * Raw List: its items should be FaceDetection objects, which the compiler does not check.
     */
    public final List detections;
    public final DetectionException error;

    public DetectResponse(String scenario, List detections, DetectionException error) {
        this.scenario = scenario;
        this.detections = detections;
        this.error = error;
    }
}
