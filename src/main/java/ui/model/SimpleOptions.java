package ui.model;

import android.os.Parcel;

/**
 * Simple options with a processing mode and a locationEnabled flag.
 */
public final class SimpleOptions extends AbstractParcelable {
    /**
     * By default the {@link #locationEnabled} is {@code true}.
     */
    public final boolean locationEnabled;
    /**
     * By default the {@link #processingMode} is 1: 1 asks the face API service, 2 the on-device core.
     */
    public final int processingMode;

    /**
     * This is the constructor of {@link SimpleOptions}.
     *
     * @param builder the builder {@link SimpleOptions.Builder} object used to create the instance.
     */
    public SimpleOptions(Builder builder) {
        this.processingMode = builder.processingMode;
        this.locationEnabled = builder.locationEnabled;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // SimpleOptionsCreator reads them back in this order.
        super.writeToParcel(dest, flags);
        dest.writeInt(processingMode);
        dest.writeInt(locationEnabled ? 1 : 0);
    }

    /**
     * The builder class which is used to create {@link SimpleOptions} instances.
     */
    public final static class Builder {
        /**
         * The defaults are processingMode 1 and locationEnabled on.
         */
        public int processingMode = 1;
        public boolean locationEnabled = true;

        /**
         * This is the default constructor of {@link Builder}.
         */
        public Builder() { }
    }

    /**
     * Object creator for the {@link android.os.Parcel}-able {@link SimpleOptions}.
     */
    public final static Creator<SimpleOptions> CREATOR = new SimpleOptionsCreator();
}
