package z9;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

public final class ImageUtils {

    /**
     * Calculates the exposure value based on a given exposure time, ISO, and aperture.
     * @param exposureTime The exposure time
     * @param iso The ISO
     * @param aperture The aperture
     * @return The exposure value or null
     */
    public static Float calculateExposureValue(Float exposureTime, Integer iso, Float aperture) {
        // EV = log2(1/t) + 2·log2(N) − log2(ISO/3.125). For t = 0.01 s, N = 2.0 and ISO 100: 6.64
        // + 2 − 5 = 3.64.
        Float shutterSpeed = null;
        if (exposureTime != null) {
            shutterSpeed = (float) (-Math.log(exposureTime) / Math.log(2.0));
        }
        Float aperturef = null;
        if (aperture != null) {
            aperturef = (float) (Math.log(aperture) * 2.0 / Math.log(2.0));
        }
        Float isof = null;
        if (iso != null) {
            isof = (float) (Math.log((double) iso / 3.125) / Math.log(2.0));
        }

        // The result is null unless all three inputs are given. A zero exposure time gives an
        // infinite result.
        Float ev = null;
        if (exposureTime != null && aperture != null && iso != null) {
            ev = shutterSpeed + aperturef - isof;
        }

        return ev;
    }

    /**
     * Converts a NV21 byte array into a Bitmap and returns it.
     * @param data The YUV data to be converted.
     * @param width The width of the YUV data to be converted.
     * @param height The height of the YUV data to be converted.
     * @return The converted Bitmap
     */
    public static Bitmap nv21ToBitmap(byte[] data, int width, int height) {
        // Null strides mean rows are packed at width, so data must hold width*height*3/2 bytes in
        // NV21 order.
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The conversion goes through a quality-100 JPEG encode and then a decode.
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, out);
        byte[] imageBytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    /**
     * Downscales a YUV420 frame down to a given size
     * @param input The original YUV420 frame
     * @param width The width of the YUV420 frame
     * @param height The height of the YUV420 frame
     * @param scaledWidth The desired width
     * @param scaledHeight The desired height
     * @return The scaled YUV420 frame
     */
    public static byte[] downscaleYuv420(byte[] input, final int width, final int height,
                                         final int scaledWidth, final int scaledHeight) {
        // Only width sets this factor, and the division truncates: 1920 to 800 gives 2. A
        // scaledWidth of 0 throws ArithmeticException.
        int scaleFactor = width / scaledWidth;

        // If we are not scaling it down do nothing.
        if (scaleFactor == 1) {
            // Returns the same array, not a copy.
            return input;
        }

        long startTime = System.currentTimeMillis();

        // The Y plane plus half-size interleaved chroma: 640x480 gives 460800 bytes.
        byte[] output = new byte[scaledWidth * scaledHeight * 3/2];

        int outputIndex = 0;

        // Scales Y Layer
        for (int y = 0; y < scaledHeight; y++) {
            for (int x = 0; x < scaledWidth; x++) {
                // Keeps the source pixel at each output pixel's place, scaled back to the source.
                output[outputIndex++] = input[y * height / scaledHeight * width + x * width / scaledWidth];
            }
        }

        final int pixelLength = 2;

        // The UV layer starts right after the scaled Y layer
        outputIndex = scaledWidth * scaledHeight;

        // Scales UV layer
        for (int yPos = 0; yPos < scaledHeight / 2; yPos++) {
            // Chroma bytes come in pairs, so x steps by two and each pair is copied together. The
            // source chroma starts at width*height.
            for (int x = 0; x < scaledWidth; x += pixelLength) {
                // Writes stop once the output is full.
                if (outputIndex < output.length) {
                    int yOffset = width * height + yPos * height / scaledHeight * width + x / pixelLength * width / scaledWidth * pixelLength;
                    output[outputIndex++] = input[yOffset];
                    output[outputIndex++] = input[yOffset + 1];
                }
            }
        }

        long endTime = System.currentTimeMillis();

        // Debug log this
        Logger.logDebug(String.format("Performance: Rescaled YUV420: %1$d ms", (endTime - startTime)));

         return output;
    }

}
