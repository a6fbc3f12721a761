package app.camera2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import frames.FrameTask;
import z9.YuvFrame;

@RunWith(RobolectricTestRunner.class)
public class Camera2PreviewTest {

    public static class Host extends FragmentActivity implements CameraCallbacks {
        boolean opened;
        byte[] frame;

        @Override
        public void onAutoFocusResult(boolean success) {
            opened = success;
        }

        @Override
        public void onPictureTaken(byte[] data) {
            frame = data;
        }
    }

    @Test
    public void opensTheCameraHandsOnFramesTogglesTheTorchAndSwaps() {
        CameraStandIn.install();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Camera2Preview preview = new Camera2Preview();
        Bundle arguments = new Bundle();
        arguments.putInt("cameraID", 0);
        preview.W(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, preview, "camera").commitNow();
        CameraStandIn.showPreview(preview);

        assertEquals("0", preview.cameraDevice.getId());
        assertTrue(host.opened);
        assertTrue(preview.sessionReady);

        Bitmap white = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        CameraStandIn.sendFrame(preview, white);
        assertEquals(1920 * 1080 * 3 / 2, host.frame.length);
        assertEquals(235, host.frame[0] & 0xff);
        assertEquals(128, host.frame[1920 * 1080] & 0xff);
        assertTrue(preview.readyForFrame);

        preview.setPreviewActive(true);
        assertTrue(preview.isFlashOn());
        preview.setPreviewActive(false);
        assertFalse(preview.isFlashOn());

        preview.stopPreview();
        preview.cameraId = 1;
        preview.releaseCamera();
        CameraStandIn.settle(preview);
        assertEquals("1", preview.cameraDevice.getId());
        assertEquals(2, preview.getCameraId());
    }

    @Test
    public void framesWithPaddedRowsAndSeparatePlanesBecomeNv21() {
        Host host = Robolectric.buildActivity(Host.class).get();
        Camera2Preview preview = new Camera2Preview();
        preview.listener = host;
        // 4x2 pixels, rows padded to 6 bytes, U and V planar with rows padded to 3 bytes
        ByteBuffer y = ByteBuffer.wrap(new byte[]{1, 2, 3, 4, 0, 0, 5, 6, 7, 8, 0, 0});
        ByteBuffer u = ByteBuffer.wrap(new byte[]{10, 11, 0});
        ByteBuffer v = ByteBuffer.wrap(new byte[]{20, 21, 0});
        new FrameTask(preview, new YuvFrame(4, 2, 8, 6, 3, 1, y, u, v), 0, 0, 1).run();
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 20, 10, 21, 11}, host.frame);
    }
}
