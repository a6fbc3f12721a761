package registry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import format.FormatHandler;

/**
 * Stand-in for the Flutter image compress plugin's format registry: by format key (0 JPEG, 1 PNG,
 * 3 WebP; HEIC has none), a compressor that decodes the image, scales it down to no less than the
 * minimum size, turns it and encodes it at the quality asked for. EXIF data is not carried over.
 */
public final class FormatRegistry {
    public static final Map<Integer, FormatHandler> handlers = new HashMap<>();

    static {
        handlers.put(0, bitmapHandler(Bitmap.CompressFormat.JPEG));
        handlers.put(1, bitmapHandler(Bitmap.CompressFormat.PNG));
        handlers.put(3, bitmapHandler(Bitmap.CompressFormat.WEBP));
    }

    private FormatRegistry() {
    }

    private static FormatHandler bitmapHandler(Bitmap.CompressFormat format) {
        // keepExif is ignored, so no EXIF is written even when asked, unlike the plugin, which
        // copies EXIF into JPEG output when keepExif is true.
        return (Context context, byte[] image, OutputStream output, int minWidth, int minHeight, int quality,
                int rotate, boolean keepExif, int inSampleSize) -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = Math.max(1, inSampleSize);
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, options);
            if (bitmap == null) {
                throw new IllegalArgumentException("Not a decodable image");
            }
            float scale = Math.min(1f, Math.max((float) minWidth / bitmap.getWidth(), (float) minHeight / bitmap.getHeight()));
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(rotate);
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            result.compress(format, quality, output);
        };
    }
}
