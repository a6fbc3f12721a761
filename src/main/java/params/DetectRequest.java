/*
 * Built with an image and a config; tag is set afterwards and stays null otherwise, and all three
 * fields remain writable.
 */
package params;

import android.graphics.Bitmap;

/**
 * A detect-faces request: the image, what to report (config) and a tag the answer echoes.
 */
public final class DetectRequest {
    public Bitmap image;
    public RequestConfig config;
    public String tag;

    public DetectRequest(Bitmap image, RequestConfig config) {
        this.image = image;
        this.config = config;
    }
}
