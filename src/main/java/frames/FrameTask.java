/*
 * Packs one YuvFrame into a single NV21 array: the Y plane is copied row by row to drop row
 * padding, then the chroma half is filled either by one bulk copy or pixel by pixel. The listener
 * is read under camera.lock, so it cannot be swapped during the call. readyForFrame is set last,
 * so the next frame is taken only after this one has been handed over.
 */
package frames;

import java.nio.ByteBuffer;

import app.camera2.Camera2Preview;
import z9.Logger;
import z9.YuvFrame;

/**
 * Runs on the frame thread: turns a camera frame's Y, U and V planes, with their strides, into one
 * NV21 array (Y rows, then V and U interleaved), hands it to the host's onPictureTaken, and lets
 * the preview take the next frame.
 */
public final class FrameTask implements Runnable {

    public final Camera2Preview camera;
    public final YuvFrame frame;
    public final int focusState;
    public final long startTime;
    public final int kind;

    public FrameTask(Camera2Preview camera, YuvFrame frame, int focusState, long startTime, int kind) {
        this.camera = camera;
        this.frame = frame;
        this.focusState = focusState;
        this.startTime = startTime;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int width = frame.width;
        int height = frame.height;
        // The array holds area bytes of Y plus half as many of V and U: with area 307200 (640×480)
        // it is 460800 bytes.
        byte[] nv21 = new byte[frame.area + frame.area / 2];
        // duplicate() gives its own position, so moving it leaves the frame's buffer position
        // alone.
        ByteBuffer y = frame.yBuffer.duplicate();
        for (int row = 0; row < height; row++) {
            // The row stride can be wider than the frame; starting each row at row * stride and
            // copying only width bytes drops the padding.
            y.position(row * frame.yRowStride);
            y.get(nv21, row * width, width);
        }

        int offset = frame.area;
        if (frame.uBuffer == null) {
            // With pixel stride 2 and rows of full width, the V plane already holds V and U
            // interleaved, which is NV21's order.
            ByteBuffer v = frame.vBuffer.duplicate();
            v.position(0);
            // The copy is clamped to the array's end, so a V plane longer than the chroma space
            // stops there.
            v.get(nv21, offset, Math.min(v.remaining(), nv21.length - offset));
        } else {
            // Example: a 4×4 frame has 2×2 chroma samples, giving 8 bytes, with V before U for
            // each sample.
            for (int row = 0; row < height / 2; row++) {
                for (int col = 0; col < width / 2; col++) {
                    // The U and V planes share the same strides here, so one index serves both.
                    int index = row * frame.uvRowStride + col * frame.uvPixelStride;
                    nv21[offset++] = frame.vBuffer.get(index);
                    nv21[offset++] = frame.uBuffer.get(index);
                }
            }
        }

        Logger.logDebug(String.format("Performance: Camera frame to NV21: %1$d ms", System.currentTimeMillis() - startTime));
        synchronized (camera.lock) {
            if (camera.listener != null) {
                camera.listener.onPictureTaken(nv21);
            }
        }
        camera.readyForFrame = true;
    }
}
