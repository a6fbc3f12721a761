/*
 * Two positional int reads, which must come in the same order the writer used.
 */
package ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back the processing mode and the locationEnabled flag that SimpleOptions writes to its parcel.
 */
public final class SimpleOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        SimpleOptions.Builder builder = new SimpleOptions.Builder();
        builder.processingMode = source.readInt();
        // The flag travels as an int, and any nonzero value reads as true.
        builder.locationEnabled = source.readInt() != 0;
        return new SimpleOptions(builder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SimpleOptions[size];
    }
}
