/*
 * Not final, so subclasses such as ColorAttribute can fix an id and add data of their own; range
 * and defaultRange both start null.
 */
package params;

import util.ValuePair;

/**
 * One quality check of a detect-faces request: its id (b_2.attributeName names it) and the accepted range;
 * defaultRange stands in when no range is set.
 */
public class FaceAttribute {
    public final int attributeId;
    public ValuePair range;
    public ValuePair defaultRange;

    public FaceAttribute(int attributeId) {
        this.attributeId = attributeId;
    }
}
