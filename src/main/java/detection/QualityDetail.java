/*
 * Immutable record of one check's outcome; comparing value with range shows how far the
 * measurement sits from the accepted bounds.
 */
package detection;

import util.ValuePair;

/**
 * One quality check of a detected face: its group, name, status (int-coded), the accepted range
 * and the measured value.
 */
public final class QualityDetail {
    /**
     * This and status are plain ints that the constructor does not check against any range.
     */
    public final int group;
    public final String name;
    public final int status;
    public final ValuePair range;
    public final double value;

    public QualityDetail(int group, String name, int status, ValuePair range, double value) {
        this.group = group;
        this.name = name;
        this.status = status;
        this.range = range;
        this.value = value;
    }
}
