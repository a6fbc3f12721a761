package format;

import android.content.Context;

import java.io.OutputStream;

/** Stand-in for the Flutter image compress plugin's per-format compressor. */
public interface FormatHandler {
    void compress(Context context, byte[] image, OutputStream output, int minWidth, int minHeight, int quality,
                  int rotate, boolean keepExif, int inSampleSize);
}
