package app.common;

import app.encoder.FrameListener;

/** Stand-in for the camera's posted task: kind 20 tells a frame listener of a frame. */
public class DelayedTask implements Runnable {
    public final int kind;
    public final FrameListener listener;

    public DelayedTask(int kind, FrameListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onFrame();
    }
}
