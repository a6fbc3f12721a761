package observer;

import androidx.lifecycle.Observer;

/** Stand-in for AndroidX's Observer under the name the code uses. */
public interface ViewCallback extends Observer<Object> {
}
