package bytes;

/** Stand-in for Tink's Bytes: an immutable copy of a byte array (data). */
public final class ByteSequence {
    public final byte[] data;

    private ByteSequence(byte[] data) {
        this.data = data;
    }

    /**
     * Unlike Tink's Bytes, the array stays public and mutable.
     */
    public static ByteSequence copyOf(byte[] bytes) {
        return new ByteSequence(bytes.clone());
    }
}
