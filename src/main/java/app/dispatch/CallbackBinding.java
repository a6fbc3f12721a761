package app.dispatch;

import encoder.AbstractVideoEncoder;
import encoder.MediaCodecVideoEncoder;

/**
 * Holds the host activity, encoder, try id and tag given at construction for an encoder finish
 * listener.
 */
public final class CallbackBinding implements AbstractVideoEncoder.FinishListener {
    public final LivenessBaseActivity host;
    public final MediaCodecVideoEncoder delegate;
    public final int tryId;
    public final String tag;

    public CallbackBinding(LivenessBaseActivity livenessBaseActivity, MediaCodecVideoEncoder mediaCodecVideoEncoder, int tryId, String tag) {
        this.host = livenessBaseActivity;
        this.delegate = mediaCodecVideoEncoder;
        this.tryId = tryId;
        this.tag = tag;
    }
}
