package app.dispatch;

import encoder.AbstractVideoEncoder;
import encoder.MediaCodecVideoEncoder;

/**
 * Holds the host activity, encoder, mode and tag given at construction for an encoder finish
 * listener.
 */
public final class CallbackBinding implements AbstractVideoEncoder.FinishListener {
    public final LivenessBaseActivity host;
    public final MediaCodecVideoEncoder delegate;
    public final int mode;
    public final String tag;

    public CallbackBinding(LivenessBaseActivity livenessBaseActivity, MediaCodecVideoEncoder mediaCodecVideoEncoder, int mode, String tag) {
        this.host = livenessBaseActivity;
        this.delegate = mediaCodecVideoEncoder;
        this.mode = mode;
        this.tag = tag;
    }
}
