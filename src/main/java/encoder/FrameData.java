/*
 * Two constructors: the empty one leaves zeros, false and a null data array to be filled field by
 * field, while the full one sets all seven fields.
 */
package encoder;

/**
 * One NV21 frame for the encoder: its bytes, the milliseconds since the previous frame (0 for the
 * first), the preview orientation mode, whether it came from the front camera, its size and the
 * encoder's color format.
 */
public final class FrameData {
    /**
     * NV21 takes width * height * 3 / 2 bytes: 640×480 gives 460800.
     */
    public byte[] data;
    /**
     * A gap, not a clock time: frames 33 ms apart carry 33, and the first frame carries 0.
     */
    public long timestamp;
    public int orientation;
    public boolean mirrored;
    public int width;
    public int height;
    public int colorFormat;

    public FrameData() {
    }

    public FrameData(byte[] data, long timestamp, int orientation, boolean mirrored, int width, int height, int colorFormat) {
        this.data = data;
        this.timestamp = timestamp;
        this.orientation = orientation;
        this.mirrored = mirrored;
        this.width = width;
        this.height = height;
        this.colorFormat = colorFormat;
    }
}
