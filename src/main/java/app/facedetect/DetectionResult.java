/*
 * A plain mutable record whose public fields start at null or 0 and stay that way for anything the
 * parser does not fill.
 */
package app.facedetect;

import android.graphics.RectF;

/**
 * The core's answer to one frame or to finalizing a session, as FaceProcessing.parseDetectionResult parses it.
 */
public final class DetectionResult {
    public FaceHint hint;
    public ProcessingStage stage;
    public int status;
    public float readiness;
    public int currSector;
    public int targetSector;
    public String publicKey;
    public String sha256;
    public RectF facePosition;
    public String[] images;
    public DebugOutput debugOutput;
}
