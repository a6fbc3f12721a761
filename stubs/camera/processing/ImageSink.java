package camera.processing;

import androidx.camera.core.ImageProxy;

/** Stand-in for where the camera's image processing hands each image, or the error instead. */
public interface ImageSink {
    void onImage(ImageProxy image);

    void onError(Exception error);
}
