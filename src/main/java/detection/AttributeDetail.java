/*
 * Immutable value object: the constructor stores each argument as given, with no checks.
 */
package detection;

import facesdk.enums.ConfigItem;

import util.ValuePair;

/**
 * One attribute of a detected face: which (null for a name the SDK doesn't know), its value as
 * text or as a range, and the confidence.
 */
public final class AttributeDetail {
    public final ConfigItem attribute;
    public final String value;
    /**
     * A boxed Double, so it can hold null, and callers must check before unboxing it.
     */
    public final Double confidence;
    public final ValuePair range;

    public AttributeDetail(ConfigItem attribute, String value, Double confidence, ValuePair range) {
        this.attribute = attribute;
        this.value = value;
        this.confidence = confidence;
        this.range = range;
    }
}
