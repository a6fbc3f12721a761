package ui.model;

import android.os.Parcel;

import facesdk.enums.Orientation;

/**
 * Options with an optional minimal width and height.
 * A width or height of zero or less is kept as null.
 */
public final class ScaledOptions extends BaseOptions {
    /**
     * Object creator for the {@link Parcel}-able {@link ScaledOptions}.
     */
    public static final Creator<ScaledOptions> CREATOR = new OptionsCreator();

    public final Float minWidth;
    public final Float minHeight;
    public final boolean elevated;

    public ScaledOptions(Builder builder) {
        super(builder.code, builder.strict, builder.serviceClass, builder.cacheable, builder.visible, builder.animated, builder.orientations, builder.required);
        // Boxing happens here. The builder default of -1, or NaN, leaves the field null.
        this.minWidth = builder.minWidth > 0 ? builder.minWidth : null;
        this.minHeight = builder.minHeight > 0 ? builder.minHeight : null;
        this.elevated = builder.elevated;
    }

    /**
     * Used to write class instance to the {@link Parcel} object.
     * A missing width or height is written as -1.
     * @param dest the {@link Parcel} object.
     * @param flags the write flags.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The base fields come first. OptionsCreator reads them in the same order before the
        // width, height and elevated flag.
        super.writeToParcel(dest, flags);
        // -1 marks a missing size. On reading it goes back through the constructor, which turns it
        // into null again.
        dest.writeFloat(minWidth != null ? minWidth : -1);
        dest.writeFloat(minHeight != null ? minHeight : -1);
        dest.writeString(String.valueOf(elevated));
    }

    /**
     * The builder class which is used to create {@link ScaledOptions} instances.
     */
    public static final class Builder {
        /**
         * The defaults are code -1, no minimum size, and cacheable, visible, animated, required
         * and elevated all on.
         */
        public int code = -1;
        public boolean strict;
        public boolean cacheable = true;
        public boolean visible = true;
        public Class serviceClass;
        public float minWidth = -1;
        public float minHeight = -1;
        public boolean animated = true;
        public Orientation[] orientations;
        public boolean required = true;
        public boolean elevated = true;

        /**
         * This is the default constructor of {@link Builder}.
         */
        public Builder() {}
    }
}
