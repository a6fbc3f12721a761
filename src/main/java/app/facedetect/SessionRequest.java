/*
 * Plain holder a capture screen fills before a session starts; boxed fields may stay null, leaving
 * the value to the core, while primitive fields always carry a value (0 or false when unset).
 */
package app.facedetect;

/**
 * What a capture screen asks of a new core session: the frame size and rotation, the device's
 * state, and the screen's timeouts and thresholds (null: the core's own).
 */
public final class SessionRequest {
    public int frameWidth;
    public int frameHeight;
    public int rotation;
    public int rotationAngle;
    public Integer displayBrightness;
    public Integer batteryLevel;
    public float fieldOfView;
    public float focalLength;
    public Float normalTimeout;
    public Integer minBrightness;
    public Float minHoldStillFraction;
    public Integer messageQueueSize;
    public Float holdStillTimeout;
    public boolean metadataEnabled;
    public Boolean detectOcclusion;
}
