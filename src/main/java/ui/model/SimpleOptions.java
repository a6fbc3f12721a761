package ui.model;

import android.os.Parcel;

/**
 * Simple options with a code and a strict flag.
 */
public final class SimpleOptions extends AbstractParcelable {
    /**
     * By default the {@link #strict} is {@code true}.
     */
    public final boolean strict;
    /**
     * By default the {@link #code} is 1.
     */
    public final int code;

    /**
     * This is the constructor of {@link SimpleOptions}.
     *
     * @param builder the builder {@link SimpleOptions.Builder} object used to create the instance.
     */
    public SimpleOptions(Builder builder) {
        this.code = builder.code;
        this.strict = builder.strict;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // SimpleOptionsCreator reads them back in this order.
        super.writeToParcel(dest, flags);
        dest.writeInt(code);
        dest.writeInt(strict ? 1 : 0);
    }

    /**
     * The builder class which is used to create {@link SimpleOptions} instances.
     */
    public final static class Builder {
        /**
         * The defaults differ from the other builders: code is 1 rather than -1, and strict is on.
         */
        public int code = 1;
        public boolean strict = true;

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
