package exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the Flutter image compress plugin's EXIF reader: reads the tags through androidx's ExifInterface. */
public class ExifReader {
    public final ExifInterface exif;

    public ExifReader(InputStream input) throws IOException {
        this.exif = new ExifInterface(input);
    }

    public int getInt(int defaultValue, String tag) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
