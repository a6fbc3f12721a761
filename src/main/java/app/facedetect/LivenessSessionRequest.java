/*
 * An immutable snapshot of what one session start sends, taken from the arguments and from options
 * at construction. The whole options object is kept as well. Brightness and battery are stored
 * exactly as passed, with no range check.
 */
package app.facedetect;

import org.json.JSONObject;

import ui.model.ExtendedOptions;

/**
 * What starting a liveness session sends to the face API service: the session's tag, the liveness
 * type, the screen brightness and battery level, and the options' custom metadata.
 */
public final class LivenessSessionRequest
{
    public final String tag;
    public final int livenessType;
    public final int displayBrightness;
    public final int batteryLevel;
    public final JSONObject customMetadata;
    public final ExtendedOptions options;
    
    /**
     * livenessType comes from options.livenessType, and customMetadata is the same object as
     * options.extras. A null options throws NullPointerException.
     */
    public LivenessSessionRequest(final String tag, final int displayBrightness, final int batteryLevel, final ExtendedOptions options) {
        this.tag = tag;
        // Read once, so a later change to options.livenessType does not reach this field, whereas
        // customMetadata shares the extras object itself.
        this.livenessType = options.livenessType;
        this.displayBrightness = displayBrightness;
        this.batteryLevel = batteryLevel;
        this.customMetadata = options.extras;
        this.options = options;
    }
}
