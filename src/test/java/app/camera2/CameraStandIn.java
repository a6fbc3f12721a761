// Stand-in for the camera device under Robolectric: cameras, preview surface and frames made from a picture.
package app.camera2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.util.SizeF;
import android.view.TextureView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import frames.FrameTask;
import z9.YuvFrame;

/**
 * Stand-in for the camera device under Robolectric: cameras "0" (back, with flash) and "1"
 * (front) in its camera2 shadows, a surface for the preview, and preview frames made from a
 * picture, handed on where Camera2Preview's ImageReader listener hands its frames.
 */
public final class CameraStandIn {

    /**
     * Grants the CAMERA permission and adds the two cameras.
     */
    public static void install() {
        // Works on the Robolectric application, so the cameras added here exist only in its shadow
        // CameraManager; granting CAMERA first lets a permission check pass before any camera
        // opens.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraManager manager = app.getSystemService(CameraManager.class);
        // Camera "0" faces back with sensor orientation 90 and a flash, and camera "1" faces front
        // at 270 without one; all their other characteristics are the same.
        shadowOf(manager).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK, 90, true));
        shadowOf(manager).addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT, 270, false));
    }

    /**
     * Builds one camera's characteristics through its Robolectric shadow: FULL hardware level,
     * output sizes 1920x1080, 1280x720 and 640x480, one autofocus region, one exposure region, and
     * digital zoom up to 4x.
     */
    private static CameraCharacteristics camera(int facing, int orientation, boolean flash) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1920, 1080)).addOutputSize(new Size(1280, 720)).addOutputSize(new Size(640, 480)).build());
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1);
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4.0f);
        // Compensation counts in steps of 1/6 EV, so the range -12 to 12 spans -2 to +2 EV.
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-12, 12));
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new Rational(1, 6));
        shadow.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[]{4.0f});
        // The physical size and the active array share a 4:3 ratio (5.6/4.2 = 4000/3000), which
        // gives 5.6 mm / 4000 = 1.4 µm per pixel.
        shadow.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, new SizeF(5.6f, 4.2f));
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        return characteristics;
    }

    /**
     * Gives the preview's TextureView its SurfaceTexture, as a device's first hardware draw does,
     * then lets the camera open.
     */
    public static void showPreview(Camera2Preview preview) {
        TextureView view = preview.textureView;
        // false creates the texture outside single-buffer mode.
        SurfaceTexture texture = new SurfaceTexture(false);
        view.setSurfaceTexture(texture);
        // The listener is called by hand with the view's current size; without a listener, only
        // settle runs.
        TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
        if (listener != null) {
            listener.onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
        }
        settle(preview);
    }

    /**
     * Runs what the camera thread, the frame thread and then the main thread have queued.
     */
    public static void settle(Camera2Preview preview) {
        // Each thread is idled only if the preview has started it; a null thread is skipped.
        if (preview.cameraThread != null) {
            shadowOf(preview.cameraThread.getLooper()).idle();
        }
        if (preview.frameThread != null) {
            shadowOf(preview.frameThread.getLooper()).idle();
        }
        // Each looper is idled once and in this order, so work that a later looper posts back to
        // an earlier one stays queued until the next settle. The main looper comes last and runs
        // whatever the other threads posted to it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The picture a run supplies with -Dcamera.image=path (any format ImageIO reads), or null.
     */
    public static Bitmap image() throws IOException {
        // Without the property the caller gets null and decides what to do; there is no default
        // picture.
        String path = System.getProperty("camera.image");
        if (path == null) {
            return null;
        }
        BufferedImage picture = ImageIO.read(new File(path));
        // getRGB fills packed ARGB ints row by row with a scan size equal to the width, the layout
        // createBitmap expects for ARGB_8888.
        int[] pixels = picture.getRGB(0, 0, picture.getWidth(), picture.getHeight(), null, 0, picture.getWidth());
        return Bitmap.createBitmap(pixels, picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Hands the preview one frame of the picture, scaled to the preview size, as the camera's
     * YUV_420_888 image that the ImageReader listener would have read, and runs it through.
     */
    public static void sendFrame(Camera2Preview preview, Bitmap picture) {
        // The frame is built at the preview's size, so a picture of any size matches what the
        // preview expects.
        YuvFrame frame = YuvFrame.fromImage(new FrameImage(picture, preview.getPreviewWidth(), preview.getPreviewHeight()));
        preview.readyForFrame = false;
        // The focus state is read at this moment and the timestamp is wall-clock milliseconds;
        // settle then runs the task and anything it posts onward.
        preview.frameHandler.post(new FrameTask(preview, frame, preview.focusState, System.currentTimeMillis(), 1));
        settle(preview);
    }

    /**
     * A frame laid out as most devices give it: the Y plane, then V and U interleaved, with U and
     * V planes that overlap one byte apart.
     */
    static final class FrameImage extends Image {
        final int width;
        final int height;
        final Plane[] planes;

        /**
         * width and height are the frame's target size, not the picture's.
         */
        FrameImage(Bitmap picture, int width, int height) {
            this.width = width;
            this.height = height;
            int[] pixels = new int[picture.getWidth() * picture.getHeight()];
            picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
            int area = width * height;
            // Y takes width*height bytes and chroma half that again, so 640x480 gives 307200 +
            // 153600 = 460800 bytes.
            byte[] data = new byte[area + area / 2];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Nearest-neighbour sampling takes source row y * pictureHeight / height and
                    // column x * pictureWidth / width; a 1280x720 picture at 640x480 takes pixel
                    // (320, 240) from (640, 360).
                    int color = pixels[y * picture.getHeight() / height * picture.getWidth() + x * picture.getWidth() / width];
                    int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
                    // BT.601 integer conversion into the 16 to 235 luma range: white gives
                    // ((220*255 + 128) >> 8) + 16 = 235, and black gives 16.
                    data[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                    // Chroma is sampled once per 2x2 block, from the block's top-left pixel.
                    if (y % 2 == 0 && x % 2 == 0) {
                        // With x even, chroma row y/2 holds width bytes, which are width/2 V,U
                        // pairs; width 640, y 2 and x 4 give offset area + 644.
                        int uv = area + y / 2 * width + x;
                        // The first byte gets V (Cr) and the second U (Cb); grey 128,128,128 gives
                        // 128 for both, because each set of coefficients sums to zero.
                        data[uv] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                        data[uv + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    }
                }
            }
            // Planes come in Y, U, V order. U starts one byte after V; both have pixel stride 2
            // and length area/2 - 1, so neither runs past the buffer. For 640x480, U covers 307201
            // to 460799, the buffer's last byte.
            planes = new Plane[]{plane(data, 0, area, 1), plane(data, area + 1, area / 2 - 1, 2), plane(data, area, area / 2 - 1, 2)};
        }

        private Plane plane(byte[] data, int offset, int length, int pixelStride) {
            // slice makes the offset position 0 and the capacity equal to length while sharing
            // data, so the U and V planes read the same bytes.
            ByteBuffer buffer = ByteBuffer.wrap(data, offset, length).slice();
            return new Plane() {
                @Override
                public int getRowStride() {
                    // Every plane reports a row stride of width: Y rows are width bytes, and each
                    // chroma row is width bytes of interleaved pairs.
                    return width;
                }

                @Override
                public int getPixelStride() {
                    return pixelStride;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            };
        }

        @Override
        public int getFormat() {
            return android.graphics.ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            // Each call reads the clock again, so the timestamp changes from one call to the next.
            return System.nanoTime();
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        /**
         * There is nothing to release, because the planes only wrap a heap array.
         */
        @Override
        public void close() {
        }
    }
}
