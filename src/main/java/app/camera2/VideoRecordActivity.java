/*
 * Activity base for video recording. On a finishActivity broadcast it hands the current
 * videoStatus to the MediaCodec encoder and sets the encoder's state to 3, before the parent class
 * unregisters and finishes. The other fields hold state shared with subclasses.
 */
package app.camera2;

import android.content.Intent;

import encoder.AbstractVideoEncoder;
import encoder.MediaCodecVideoEncoder;

import z9.Logger;

/**
 * Finishes the video encoding when the activity is asked to finish.
 */
public abstract class VideoRecordActivity extends ImmersiveActivity {

    public long startTime;
    public MediaCodecVideoEncoder encoder;
    public boolean completed = false;
    public int videoStatus = 0;
    public int previousStatus = -1;
    public Camera2Preview camera;

    public final void completeVideoEncode() {
        Logger.logDebug("Complete video encode with videoStatus: " + videoStatus);
        AbstractVideoEncoder videoEncoder = encoder;
        if (videoEncoder != null) {
            int status = videoStatus;
            Logger.logDebug("finish video encode");
            int state = videoEncoder.state;
            // Only an encoder in state 1 is switched. Any other state leaves finishStatus
            // untouched, and a null encoder does nothing.
            if (state == 1 && state != 3) {
                videoEncoder.finishStatus = status;
                videoEncoder.state = 3;
            }
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        String intentAction = intent.getAction();
        if (intentAction != null && !intentAction.isEmpty()) {
            if (intentAction.equals("finishActivity")) {
                completeVideoEncode();
            }
            // The parent runs for every non-empty action and decides whether to finish.
            super.handleIntent(intent);
        }
    }
}
