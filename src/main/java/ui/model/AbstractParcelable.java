package ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base class of the options which implement {@link android.os.Parcelable}.
 */
public abstract class AbstractParcelable implements Parcelable {
    /**
     * Used to indicate that object with this flag set doesn't have "file descriptors".
     *
     * @return constant value 0
     */
    @Override
    public final int describeContents() {
        // 0 means no file descriptors are marshalled. The method is final, so no subclass can
        // report any.
        return 0;
    }

    /**
     * Used to write class instance to the {@link Parcel} object. Writes nothing here.
     * @param dest the {@link Parcel} object.
     * @param flags the write flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) { }
}
