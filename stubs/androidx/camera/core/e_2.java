package androidx.camera.core;

import camera.impl.ImageReaderProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera's metadata image reader: a = lock, c = images announced and not yet
 * taken, b = the images taken; i takes the announced ones from the reader.
 */
public class e_2 {
    public final Object a = new Object();
    public final List<ImageProxy> b = new ArrayList<>();
    public int c;

    public void i(ImageReaderProxy reader) {
        synchronized (a) {
            while (c > 0) {
                c--;
                ImageProxy image = reader.acquireLatestImage();
                if (image != null) {
                    b.add(image);
                }
            }
        }
    }
}
