/*
 * Adding, removing or reordering constants shifts the ordinals and so changes which text
 * CaptureException shows for a code, so new constants belong at the end.
 */
package facesdk.enums;

/**
 * Why a liveness capture ended without a result. CaptureException picks its text by ordinal, so
 * the order is fixed.
 */
public enum ErrorCode {
    NOT_INITIALIZED,
    NO_LICENSE,
    API_CALL_FAILED,
    SESSION_START_FAILED,
    CANCELLED,
    PROCESSING_TIMEOUT,
    PROCESSING_FAILED,
    PROCESSING_FRAME_FAILED,
    APPLICATION_INACTIVE,
    CONTEXT_IS_NULL,
    IN_PROGRESS_ALREADY,
    ZOOM_NOT_SUPPORTED,
    CAMERA_NO_PERMISSION,
    CAMERA_NOT_AVAILABLE
}
