/*
 * Holds the camera, button, orientation and vibration settings shared by the option types and
 * writes them as the leading part of a Parcel. Subclasses call super.writeToParcel before their
 * own fields, and OptionsCreator reads these fields back in exactly this order before the
 * ScaledOptions-specific ones, so any change here must be mirrored there.
 */
package ui.model;

import android.os.Parcel;

import facesdk.enums.Orientation;

import app.liveness.ui.NotificationFragment;

/**
 * The options shared by {@link ScaledOptions} and {@link ExtendedOptions}.
 */
public abstract class BaseOptions extends AbstractParcelable {
    public final int cameraId;
    public final boolean swapButtonEnabled;
    public final boolean lightButtonEnabled;
    public final boolean exitButtonEnabled;
    public final Class uiFragmentClass;
    public final boolean copyrightEnabled;
    public final Orientation[] orientations;
    public final boolean vibrationEnabled;

    /**
     * Used to write class instance to the {@link Parcel} object.
     * @param dest the {@link Parcel} object.
     * @param flags the write flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cameraId);
        dest.writeString(String.valueOf(swapButtonEnabled));
        dest.writeString(String.valueOf(lightButtonEnabled));
        dest.writeString(String.valueOf(exitButtonEnabled));
        dest.writeString(String.valueOf(copyrightEnabled));
        dest.writeSerializable(uiFragmentClass);
        // The count precedes the array so the reader can size its buffer; a null array is written
        // as count 0 and comes back as an empty array, not null. Each element is stored by
        // ordinal, so reordering Orientation changes what parceled data means.
        dest.writeInt(orientations == null ? 0 : orientations.length);
        int[] valuesArray = new int[orientations == null ? 0 : orientations.length];
        for(int i = 0; i < valuesArray.length; i++) {
            valuesArray[i] = orientations[i].ordinal();
        }
        dest.writeIntArray(valuesArray);
        dest.writeString(String.valueOf(vibrationEnabled));
    }

    public BaseOptions(final int cameraId, final boolean swapButtonEnabled, final Class<? extends NotificationFragment> uiFragmentClass, final boolean lightButtonEnabled, final boolean exitButtonEnabled, final boolean copyrightEnabled, final Orientation[] orientations, final boolean vibrationEnabled) {
        this.cameraId = cameraId;
        this.swapButtonEnabled = swapButtonEnabled;
        this.lightButtonEnabled = lightButtonEnabled;
        this.exitButtonEnabled = exitButtonEnabled;
        this.uiFragmentClass = uiFragmentClass;
        this.copyrightEnabled = copyrightEnabled;
        this.orientations = orientations;
        this.vibrationEnabled = vibrationEnabled;
    }
}
