package ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SimpleOptions writes nothing to its parcel, so it reads back with the builder's defaults.
 */
public final class SimpleOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new SimpleOptions(new SimpleOptions.Builder());
    }

    @Override
    public final Object[] newArray(int size) {
        return new SimpleOptions[size];
    }
}
