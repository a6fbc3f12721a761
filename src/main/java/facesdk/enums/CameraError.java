/*
 * Two camera failure reasons: camera unavailable or permission missing.
 */
package facesdk.enums;

public enum CameraError
{
    CAMERA_NOT_AVAILABLE,
    CAMERA_NO_PERMISSION
}
