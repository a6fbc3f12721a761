package ui.model;

import android.os.Parcel;

import facesdk.enums.Orientation;

/**
 * Options with an optional normal and hold-still timeout.
 * A timeout of zero or less is kept as null.
 */
public final class ScaledOptions extends BaseOptions {
    /**
     * Object creator for the {@link Parcel}-able {@link ScaledOptions}.
     */
    public static final Creator<ScaledOptions> CREATOR = new OptionsCreator();

    public final Float normalTimeout;
    public final Float holdStillTimeout;
    public final boolean detectOcclusion;

    public ScaledOptions(Builder builder) {
        super(builder.cameraId, builder.swapButtonEnabled, builder.uiFragmentClass, builder.lightButtonEnabled, builder.exitButtonEnabled, builder.copyrightEnabled, builder.orientations, builder.vibrationEnabled);
        // Boxing happens here. The builder default of -1, or NaN, leaves the field null.
        this.normalTimeout = builder.normalTimeout > 0 ? builder.normalTimeout : null;
        this.holdStillTimeout = builder.holdStillTimeout > 0 ? builder.holdStillTimeout : null;
        this.detectOcclusion = builder.detectOcclusion;
    }

    /**
     * Used to write class instance to the {@link Parcel} object.
     * A missing timeout is written as -1.
     * @param dest the {@link Parcel} object.
     * @param flags the write flags.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The base fields come first. OptionsCreator reads them in the same order before the
        // timeouts and the detectOcclusion flag.
        super.writeToParcel(dest, flags);
        // -1 marks a missing timeout. On reading it goes back through the constructor, which turns it
        // into null again.
        dest.writeFloat(normalTimeout != null ? normalTimeout : -1);
        dest.writeFloat(holdStillTimeout != null ? holdStillTimeout : -1);
        dest.writeString(String.valueOf(detectOcclusion));
    }

    /**
     * The builder class which is used to create {@link ScaledOptions} instances.
     */
    public static final class Builder {
        /**
         * The defaults are cameraId -1, no timeouts, and lightButtonEnabled, exitButtonEnabled,
         * copyrightEnabled, vibrationEnabled and detectOcclusion all on.
         */
        public int cameraId = -1;
        public boolean swapButtonEnabled;
        public boolean lightButtonEnabled = true;
        public boolean exitButtonEnabled = true;
        public Class uiFragmentClass;
        public float normalTimeout = -1;
        public float holdStillTimeout = -1;
        public boolean copyrightEnabled = true;
        public Orientation[] orientations;
        public boolean vibrationEnabled = true;
        public boolean detectOcclusion = true;

        /**
         * This is the default constructor of {@link Builder}.
         */
        public Builder() {}
    }
}
