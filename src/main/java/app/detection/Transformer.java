/*
 * Combines a Projection of V with a Transform from T to V, and hands out a Reverse.
 */
package app.detection;

import transform.Transform;

public interface Transformer<T, V> extends Projection<V>, Transform<T, V> {

    /**
     * Detection is extended raw, so this silences the raw-type warning.
     */
    @SuppressWarnings("rawtypes")
    interface Reverse<T, V> extends Detection, Transform<T, V> {
    }

    Reverse<T, V> getReverse();
}
