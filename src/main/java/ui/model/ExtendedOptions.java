package ui.model;

import android.os.Parcel;

import facesdk.enums.EnumUtils;
import facesdk.enums.Orientation;
import facesdk.enums.StepType;

import org.json.JSONObject;

/**
 * Options with extended settings such as steps, label and additional user data.
 */
public final class ExtendedOptions extends BaseOptions {
    public final int maxRetries;
    public final boolean locationEnabled;
    public final Class resultClass;
    /**
     * Written to the {@link Parcel} by its name.
     */
    public final int recordingProcess;
    public final String label;
    /**
     * The steps; empty (non-null) by default.
     */
    public final StepType[] steps;
    /**
     * Written to the {@link Parcel} by its name.
     */
    public final int livenessType;
    /**
     * Additional user data as a {@link JSONObject}, NULL by default.
     */
    public final JSONObject extras;

    /**
     * This is the constructor of {@link ExtendedOptions}.
     *
     * @param builder the builder {@link ExtendedOptions.Builder} object used to create the instance.
     */
    public ExtendedOptions(Builder builder) {
        // Steps, orientations and extras are stored as given, not copied.
        super(builder.cameraId, builder.swapButtonEnabled, builder.uiFragmentClass, builder.lightButtonEnabled, builder.exitButtonEnabled, builder.copyrightEnabled, builder.orientations, builder.vibrationEnabled);
        this.maxRetries = builder.maxRetries;
        this.locationEnabled = builder.locationEnabled;
        this.resultClass = builder.resultClass;
        this.recordingProcess = builder.recordingProcess;
        this.label = builder.label;
        this.steps = builder.steps;
        this.livenessType = builder.livenessType;
        this.extras = builder.extras;
    }

    /**
     * Used to write class instance to the {@link Parcel} object.
     * @param dest the {@link Parcel} object.
     * @param flags the write flags.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read back in write order, so this sequence is the format: base fields first,
        // then maxRetries through extras.
        super.writeToParcel(dest, flags);
        dest.writeInt(maxRetries);
        dest.writeString(String.valueOf(locationEnabled));
        dest.writeSerializable(resultClass);
        // recordingProcess is written as the string EnumUtils returns for it, not as an int.
        dest.writeString(EnumUtils.recordingProcessName(recordingProcess));
        dest.writeString(label);
        // A null steps array is written like an empty one: count 0 followed by an empty array.
        dest.writeInt(steps == null ? 0 : steps.length);
        int[] stringValues = new int[steps == null ? 0 : steps.length];
        for (int i = 0; i < stringValues.length; i++) {
            // Stored by ordinal, so reordering the Step constants changes the meaning of parcels
            // already written.
            stringValues[i] = steps[i].ordinal();
        }
        dest.writeIntArray(stringValues);
        dest.writeString(EnumUtils.livenessTypeName(livenessType));
        // Written as JSON text. Null extras are written as a null string.
        dest.writeString(extras == null ? null : extras.toString());
    }

    /**
     * A factory class which is used to create {@link ExtendedOptions} instances.
     */
    public final static class Builder {
        public int cameraId;
        public boolean swapButtonEnabled;
        public boolean exitButtonEnabled = true;
        public Class uiFragmentClass;
        /**
         * Off by default here, whereas ScaledOptions.Builder defaults lightButtonEnabled to true.
         */
        public boolean lightButtonEnabled;
        public boolean copyrightEnabled = true;
        public Orientation[] orientations;
        public boolean vibrationEnabled = true;
        public int maxRetries;
        public boolean locationEnabled = true;
        public Class resultClass;
        public int recordingProcess = 1;
        public String label;
        /**
         * Empty, not null, so steps is non-null unless a caller sets it to null.
         */
        public StepType[] steps = {};
        public int livenessType = 1;
        public JSONObject extras;

        /**
         * This is the default constructor of {@link Builder}.
         */
        public Builder() {
            // -1 is also the value build() forces outside liveness type 2, so the default passes through
            // unchanged.
            cameraId = -1;
        }

        /**
         * Creates the {@link ExtendedOptions}. Unless the liveness type is 2 (PASSIVE),
         * swapButtonEnabled and lightButtonEnabled are turned off and the cameraId is reset to -1.
         *
         * @return the {@link ExtendedOptions} instance.
         */
        public final ExtendedOptions build() {
            // These resets change the builder's own fields. They stay in effect if the builder is
            // read or reused after build().
            if (swapButtonEnabled && livenessType != 2) {
                swapButtonEnabled = false;
            }
            if (cameraId != -1 && livenessType != 2) {
                cameraId = -1;
            }
            if (lightButtonEnabled && livenessType != 2) {
                lightButtonEnabled = false;
            }
            return new ExtendedOptions(this);
        }
    }

    /**
     * Object creator for the {@link Parcel}-able {@link ExtendedOptions}.
     */
    public final static Creator<ExtendedOptions> CREATOR = new ExtendedOptionsCreator();
}
