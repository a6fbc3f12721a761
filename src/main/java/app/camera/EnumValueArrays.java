/*
 * of lists the codes in order and indexOf maps a code back to its position in that list. For
 * example, of(3) gives {1, 2, 3}, and indexOf(3) gives 2.
 */
package app.camera;

/**
 * Helpers for the int-coded enums: an enum of n constants is coded 1..n.
 */
public final class EnumValueArrays {
    /** The codes of an enum with {@code count} constants: {1, ..., count}. */
    public static int[] of(int count) {
        // A negative count throws NegativeArraySizeException; zero gives an empty array.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The ordinal of a code; a code of 0 (no value) throws, as a null enum would. */
    public static int indexOf(int code) {
        if (code == 0) {
            // throw null raises a NullPointerException.
            throw null;
        }
        // The code is not checked against n, so the caller must pass one from 1 to n.
        return code - 1;
    }

    /**
     * Appends first and then second; a null argument is appended as the text "null".
     */
    public static StringBuilder newBuilder(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
