/*
 * Runs FrameTask on a hand-built YUV frame with padded rows and separate chroma planes. It checks
 * the NV21 bytes handed to the preview listener's onPictureTaken, and that the preview is marked
 * ready for a new frame afterwards.
 */
package frames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera2.Camera2Preview;
import app.camera2.CameraCallbacks;
import z9.YuvFrame;

@RunWith(RobolectricTestRunner.class)
public class FrameTaskTest {

    @Test
    public void framesWithPaddedRowsAndSeparatePlanesBecomeNv21() {
        byte[][] frame = new byte[1][];
        Camera2Preview preview = new Camera2Preview();
        // Starts false, so the final assertion shows that the task itself sets readyForFrame back
        // to true.
        preview.readyForFrame = false;
        preview.listener = new CameraCallbacks() {
            @Override
            public void onCameraOpened(boolean opened) {
            }

            @Override
            public void onPictureTaken(byte[] data) {
                frame[0] = data;
            }
        };
        // 4x2 pixels, rows padded to 6 bytes, U and V planar with rows padded to 3 bytes
        ByteBuffer y = ByteBuffer.wrap(new byte[]{1, 2, 3, 4, 0, 0, 5, 6, 7, 8, 0, 0});
        ByteBuffer u = ByteBuffer.wrap(new byte[]{10, 11, 0});
        ByteBuffer v = ByteBuffer.wrap(new byte[]{20, 21, 0});
        // Each Y row keeps its first 4 of 6 bytes (1,2,3,4 and 5,6,7,8) and drops the padding. The
        // one chroma row is then interleaved V before U per pixel pair, giving 20,10,21,11.
        new FrameTask(preview, new YuvFrame(4, 2, 8, 6, 3, 1, y, u, v), 0, 0, 1).run();
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 20, 10, 21, 11}, frame[0]);
        assertTrue(preview.readyForFrame);
    }
}
