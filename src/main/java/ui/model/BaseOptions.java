package ui.model;

import android.os.Parcel;

import facesdk.enums.Orientation;

import app.liveness.ui.NotificationFragment;

/**
 * The options shared by {@link ScaledOptions} and {@link ExtendedOptions}.
 */
public abstract class BaseOptions extends AbstractParcelable {
    public final int code;
    public final boolean strict;
    public final boolean cacheable;
    public final boolean visible;
    public final Class serviceClass;
    public final boolean animated;
    public final Orientation[] orientations;
    public final boolean required;

    /**
     * Used to write class instance to the {@link Parcel} object.
     * @param dest the {@link Parcel} object.
     * @param flags the write flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        // Booleans are written as the strings "true" and "false". OptionsCreator reads them back
        // with Boolean.parseBoolean, field by field, in this exact order.
        dest.writeString(String.valueOf(strict));
        dest.writeString(String.valueOf(cacheable));
        dest.writeString(String.valueOf(visible));
        dest.writeString(String.valueOf(animated));
        // The class object is written using Java serialization.
        dest.writeSerializable(serviceClass);
        // The count goes before the array. A null orientations array is written as count 0 with an
        // empty array, so it reads back as empty, not null.
        dest.writeInt(orientations == null ? 0 : orientations.length);
        int[] valuesArray = new int[orientations == null ? 0 : orientations.length];
        for(int i = 0; i < valuesArray.length; i++) {
            // Stored by ordinal, so reordering the Orientation constants changes the meaning of
            // parcels already written.
            valuesArray[i] = orientations[i].ordinal();
        }
        dest.writeIntArray(valuesArray);
        dest.writeString(String.valueOf(required));
    }

    public BaseOptions(final int code, final boolean strict, final Class<? extends NotificationFragment> serviceClass, final boolean cacheable, final boolean visible, final boolean animated, final Orientation[] orientations, final boolean required) {
        this.code = code;
        this.strict = strict;
        this.cacheable = cacheable;
        this.visible = visible;
        this.serviceClass = serviceClass;
        this.animated = animated;
        this.orientations = orientations;
        this.required = required;
    }
}
