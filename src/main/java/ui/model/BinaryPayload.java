package ui.model;

/**
 * Wrapper class for binary data and an optional flag.
 */
public final class BinaryPayload {
    /**
     * Array of bytes which could hold binary data.
     */
    public final byte[] data;
    /**
     * Boxed, so null means the flag was never set, as distinct from false.
     */
    public final Boolean flag;

    /**
     * This is the constructor of {@link BinaryPayload}.
     *
     * @param builder the builder {@link BinaryPayload.Builder} object used to create the instance.
     */
    public BinaryPayload(Builder builder) {
        this.flag = builder.flag;
        // The array is stored as given, not copied. Later writes to the caller's array show here
        // too.
        this.data = builder.data;
    }

    /**
     * The Builder class of the {@link BinaryPayload}.
     */
    public final static class Builder {
        public Boolean flag;
        public final byte[] data;

        /**
         * This is the constructor of {@link Builder}.
         *
         * @param data array of bytes which could hold binary data.
         */
        public Builder(byte[] data) {
            this.data = data;
        }
    }
}
