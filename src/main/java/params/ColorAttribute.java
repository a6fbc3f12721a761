/*
 * A FaceAttribute with its id fixed to 47, carrying a boxed colour that can be null.
 */
package params;

/**
 * The background colour check (b_2.attributeName(47), BackgroundColorMatch) with the colour to match.
 */
public final class ColorAttribute extends FaceAttribute {
    public final Long color;

    public ColorAttribute(Long color) {
        super(47);
        this.color = color;
    }
}
