package camera.impl;

import androidx.camera.core.ImageProxy;

/** Stand-in for the camera's image reader: hands out the latest image and tells when one is there. */
public interface ImageReaderProxy {
    /** The newest image, or null when none is new; throws IllegalStateException when closed. */
    ImageProxy acquireLatestImage();

    interface OnImageAvailableListener {
        void onImageAvailable(ImageReaderProxy reader);
    }
}
