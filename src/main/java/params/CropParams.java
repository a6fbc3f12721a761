/*
 * Only type is set at construction; the other fields stay null until a caller sets them.
 */
package params;

import android.util.Size;

/**
 * How the output image is cropped: type (int-coded; 0 for no crop), size, pad colour, and whether
 * the original rectangle comes back too.
 */
public final class CropParams {
    public final int type;
    public Long padColor;
    public Size size;
    public Boolean returnOriginalRect;

    public CropParams(int type) {
        this.type = type;
    }
}
