/*
 * Declares no members of its own beyond those of BaseSupport.
 */
package app.facedetect;

public interface FaceCheckSupport extends BaseSupport {}
