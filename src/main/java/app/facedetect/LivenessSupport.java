/*
 * Adds no members to BaseSupport and only gives it a separate type.
 */
package app.facedetect;

public interface LivenessSupport extends BaseSupport {
}
