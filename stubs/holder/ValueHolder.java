package holder;

import u2.r_2;

/** Stand-in for AndroidX's MutableLiveData under the name the code uses. */
public class ValueHolder<T> extends r_2<T> {

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}
