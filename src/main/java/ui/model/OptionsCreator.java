/*
 * Rebuilds a ScaledOptions from a Parcel by reading fields in the order BaseOptions and
 * ScaledOptions wrote them, filling a ScaledOptions.Builder and passing it to the constructor.
 * ScaledOptions.CREATOR is an instance of this class; reading out of order would shift every later
 * value.
 */
package ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import facesdk.enums.Orientation;

public final class OptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        ScaledOptions.Builder builder = new ScaledOptions.Builder();
        builder.cameraId = source.readInt();
        builder.swapButtonEnabled = Boolean.parseBoolean(source.readString());
        builder.lightButtonEnabled = Boolean.parseBoolean(source.readString());
        builder.exitButtonEnabled = Boolean.parseBoolean(source.readString());
        builder.copyrightEnabled = Boolean.parseBoolean(source.readString());
        builder.uiFragmentClass = (Class) source.readSerializable();
        int orientationsCount = source.readInt();
        int[] orientationsIDs= new int[orientationsCount];
        // readIntArray needs an array of the same length that was written, which the count read
        // just before guarantees.
        source.readIntArray(orientationsIDs);
        Orientation[] orientations = new Orientation[orientationsCount];
        for(int i = 0; i < orientationsCount; i++) {
            // Ordinals map back through Orientation.values(), so writer and reader must share the
            // same enum order; an ordinal past the end throws ArrayIndexOutOfBoundsException.
            orientations[i] = Orientation.values()[orientationsIDs[i]];
        }
        builder.orientations = orientations;
        builder.vibrationEnabled = Boolean.parseBoolean(source.readString());
        // A missing timeout arrives as -1, and the constructor turns it back into null.
        builder.normalTimeout = source.readFloat();
        builder.holdStillTimeout = source.readFloat();
        builder.detectOcclusion = Boolean.parseBoolean(source.readString());
        return new ScaledOptions(builder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ScaledOptions[size];
    }
}
