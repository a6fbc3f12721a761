package app.facedetect;

import org.json.JSONObject;

import ui.model.ExtendedOptions;

public final class RequestParams2
{
    public final String name;
    public final int width;
    public final int rotation;
    public final int quality;
    public final JSONObject extras;
    public final ExtendedOptions image;
    
    /**
     * width comes from image.orientationMode, and extras is the same object as image.extras. A
     * null image throws NullPointerException.
     */
    public RequestParams2(final String name, final int rotation, final int quality, final ExtendedOptions image) {
        this.name = name;
        this.width = image.orientationMode;
        this.rotation = rotation;
        this.quality = quality;
        this.extras = image.extras;
        this.image = image;
    }
}
