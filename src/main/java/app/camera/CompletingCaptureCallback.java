package app.camera;

import concurrent.Completer;

/** The capture callback that completes a completer, under the name the capture pipeline uses. */
public class CompletingCaptureCallback extends CompleterCallback {
    public CompletingCaptureCallback(Completer.CompleterCallback completer) {
        super(completer);
    }
}
