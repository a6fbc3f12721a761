/*
 * A mutable result slot: kind is fixed at construction, and exception and image stay null until
 * the producer fills one of them.
 */
package result;

import faceapi.error.CameraException;

import images.FaceImage;

/**
 * The face-capture result handed to onFaceCaptureResult: the captured image, or the exception
 * that ended the capture.
 */
public final class ResultHolder {
    public final int kind;
    public CameraException exception;
    public FaceImage image;

    /**
     * The first argument is never read; only kind is stored.
     */
    public ResultHolder(int unused, int kind) {
        this.kind = kind;
    }
}
