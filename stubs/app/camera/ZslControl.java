package app.camera;

import androidx.camera.core.ImageProxy;

import java.util.ArrayDeque;

/** Stand-in for the camera's zero-shutter-lag control: keeps the latest images for a capture. */
public class ZslControl {
    public final ImageQueue imageQueue = new ImageQueue(3);

    /** Holds up to capacity images; a new one past that closes the oldest. */
    public static final class ImageQueue {
        public final int capacity;
        public final ArrayDeque<ImageProxy> images = new ArrayDeque<>();

        public ImageQueue(int capacity) {
            this.capacity = capacity;
        }

        public synchronized void enqueue(ImageProxy image) {
            if (images.size() == capacity) {
                images.removeFirst().close();
            }
            images.addLast(image);
        }
    }
}
