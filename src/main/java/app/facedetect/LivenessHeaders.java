/*
 * A mutable HashMap preset with the Content-Type entry; callers can put further headers into it
 * before it is used.
 */
package app.facedetect;

import java.util.HashMap;

import liveness.LivenessRequest;

/**
 * The headers of a liveness check: the package goes as binary.
 */
public final class LivenessHeaders extends HashMap<String, String> {
    public LivenessHeaders(LivenessRequest request) {
        put("Content-Type", "application/octet-stream");
    }
}
