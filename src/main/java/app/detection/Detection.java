/*
 * Joins Source and Labeled for one type R, adding no members.
 */
package app.detection;

import labeling.Labeled;

public interface Detection<R> extends Source<R>, Labeled<R> {
}
