package androidx.camera.core;

import camera.impl.ImageReaderProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera's metadata image reader: unacquiredAvailableImageCount counts the images
 * announced and not yet taken, acquiredImages holds those taken; imageIncoming takes the announced
 * ones from the reader.
 */
public class MetadataImageReader {
    public final Object lock = new Object();
    public final List<ImageProxy> acquiredImages = new ArrayList<>();
    public int unacquiredAvailableImageCount;

    public void imageIncoming(ImageReaderProxy reader) {
        synchronized (lock) {
            while (unacquiredAvailableImageCount > 0) {
                unacquiredAvailableImageCount--;
                ImageProxy image = reader.acquireLatestImage();
                if (image != null) {
                    acquiredImages.add(image);
                }
            }
        }
    }
}
