package u2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/** Stand-in for AndroidX's LiveData under the name the code uses: e observe, j removeObserver. */
public class r_2<T> extends LiveData<T> {

    public final void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public final void j(Observer<? super T> observer) {
        removeObserver(observer);
    }
}
