/*
 * Reports a finished recording: when EncodeRunnable posts it to the main looper, it passes the
 * encoder's output path and the CallbackBinding's delegate, tryId and tag to its host, then clears
 * the listener so the host hears once.
 */
package encoder;

import app.dispatch.CallbackBinding;

import z9.Logger;

public final class NotifyFinishedRunnable implements Runnable {

    public final AbstractVideoEncoder encoder;

    public NotifyFinishedRunnable (AbstractVideoEncoder encoder, int finishType) {
        this.encoder = encoder;
    }

    @Override
    public void run() {
        Logger.logDebug("Notify encoder finished");

        CallbackBinding callbackBinding = (CallbackBinding) encoder.finishListener;
        if (callbackBinding != null) {
            callbackBinding.host.onEncodingFinished(callbackBinding.delegate, encoder.outputPath, callbackBinding.tryId, callbackBinding.tag, false);
            encoder.finishListener = null;
        }
    }
}
