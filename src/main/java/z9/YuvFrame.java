package z9;

import android.media.Image;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.InvalidMarkException;

/**
 * Holds freshly allocated copies of a frame's Y, U and V planes with their strides, independent of
 * the source Image's buffers.
 */
public final class YuvFrame {
    public final int width;
    public final int height;
    public final int area;
    public final int yRowStride;
    public final int uvRowStride;
    public final int uvPixelStride;
    public final ByteBuffer yBuffer;
    public final ByteBuffer uBuffer;
    public final ByteBuffer vBuffer;

    public YuvFrame(int width, int height, int area, int yRowStride,
                     int uvRowStride, int uvPixelStride, ByteBuffer yBuffer,
                     ByteBuffer uBuffer, ByteBuffer vBuffer) {
        this.width = width;
        this.height = height;
        this.area = area;
        this.yRowStride = yRowStride;
        this.uvRowStride = uvRowStride;
        this.uvPixelStride = uvPixelStride;
        this.yBuffer = yBuffer;
        this.uBuffer = uBuffer;
        this.vBuffer = vBuffer;
    }

    /**
     * Copies the provided buffer over its whole capacity, keeping its byte order, mark,
     * position and limit.
     */
    public static ByteBuffer copyBuffer(ByteBuffer buffer) {
        // Store position and limit
        int position = buffer.position();
        int limit = buffer.limit();

        // Copy the mark and reset the buffer
        int mark = -1;
        // reset() moves the position to the mark, which is why position and limit are saved first;
        // with no mark it throws and mark stays -1.
        try {
            ((Buffer) buffer).reset(); // try to set pointer to mark
            mark = buffer.position();
        } catch (InvalidMarkException ignored) {
        }

        // Copy the buffer
        ByteBuffer copy;
        if (buffer.isDirect()) {
            // A direct source gets a direct copy and a heap source gets a heap copy.
            copy = ByteBuffer.allocateDirect(buffer.capacity());
        } else {
            copy = ByteBuffer.allocate(buffer.capacity());
        }
        // New buffers start big-endian, so the source order is carried over.
        copy.order(buffer.order());
        ((Buffer) buffer).limit(buffer.capacity());
        ((Buffer) buffer).position(0);
        // This copies from 0 to capacity whatever the caller's window, and leaves both buffers at
        // capacity. The mark is restored next, while limit is still capacity. Position and limit
        // are restored after it. Because mark ≤ position ≤ limit, the mark survives.
        copy.put(buffer);

        // Set marks & restore position and limit
        if (mark != -1) {
            ((Buffer) buffer).position(mark);
            ((Buffer) buffer).mark();
            ((Buffer) copy).position(mark);
            ((Buffer) copy).mark();
        }
        ((Buffer) buffer).position(position);
        ((Buffer) buffer).limit(limit);
        ((Buffer) copy).position(position);
        ((Buffer) copy).limit(limit);

        return copy;
    }

    /**
     * Create a new YuvFrame from an Image.
     *
     * @param img    The Image to get the buffers from.
     * @return A YuvFrame created from the Image, or null if the Y or V plane is missing.
     */
    public static YuvFrame fromImage(Image img) {
        final int width = img.getWidth();
        final int height = img.getHeight();
        final int area = width * height;
        final int pixelDataSize = area / 4;

        // In YUV_420_888, planes 0 and 2 hold Y and V. If either is missing, the method returns
        // null.
        if (img.getPlanes()[0] == null || img.getPlanes()[2] == null) {
            return null;
        }

        final int yRowStride = img.getPlanes()[0].getRowStride();
        final int uvRowStride = img.getPlanes()[2].getRowStride();
        final int uvPixelStride = img.getPlanes()[2].getPixelStride();

        final ByteBuffer yBuffer = copyBuffer(img.getPlanes()[0].getBuffer());
        final ByteBuffer vBuffer = copyBuffer(img.getPlanes()[2].getBuffer());

        // uBuffer stays null when V is interleaved with pixel stride 2 and a row stride equal to
        // width, for example width 640 with uvRowStride 640. It also stays null when plane 1 is
        // missing.
        ByteBuffer uBuffer = null;

        // The U plane is only copied when the V plane is not interleaved with full row width
        if ((uvPixelStride != 2 || uvRowStride != width) && img.getPlanes()[1] != null) {
            uBuffer = copyBuffer(img.getPlanes()[1].getBuffer());
        }

        return new YuvFrame(width, height, area, yRowStride, uvRowStride, uvPixelStride, yBuffer, uBuffer, vBuffer);
    }
}
