/*
 * An untyped pair: readers cast first and second to the types their use expects.
 */
package util;

/**
 * A pair: a range (first, second as Doubles), or the output image parameters (first the
 * background colour as a Long, second the CropParams).
 */
public final class ValuePair {
    public Object first;
    public Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * A range from the first two numbers.
     */
    public ValuePair(double[] numbers) {
        // Autoboxes the first two numbers to Doubles. Extra elements are ignored and fewer than
        // two throw ArrayIndexOutOfBoundsException, so {0.5, 2.0, 9} gives (0.5, 2.0).
        this(numbers[0], numbers[1]);
    }
}
