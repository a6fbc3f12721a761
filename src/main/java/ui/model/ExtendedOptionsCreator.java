/*
 * Parcel reads are positional, so each read consumes the next written value, and adding, removing
 * or reordering a field on either side shifts every later read. Booleans travel as strings, enum
 * arrays as a count followed by ordinals, single enums as text parsed by EnumUtils, and extras as
 * JSON text.
 */
package ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import facesdk.enums.EnumUtils;
import facesdk.enums.Orientation;
import facesdk.enums.StepType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds an ExtendedOptions by reading the fields in exactly the order
 * ExtendedOptions.writeToParcel writes them, base fields first.
 */
public final class ExtendedOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        ExtendedOptions.Builder builder = new ExtendedOptions.Builder();
        builder.cameraId = source.readInt();
        // parseBoolean gives true only for "true" in any letter case; null or any other text reads
        // as false.
        builder.swapButtonEnabled = Boolean.parseBoolean(source.readString());
        builder.lightButtonEnabled = Boolean.parseBoolean(source.readString());
        builder.exitButtonEnabled = Boolean.parseBoolean(source.readString());
        builder.copyrightEnabled = Boolean.parseBoolean(source.readString());
        builder.uiFragmentClass = (Class) source.readSerializable();
        // The count comes first because readIntArray needs an array of exactly the written length.
        int orientationsCount = source.readInt();
        int[] orientationsIDs = new int[orientationsCount];
        source.readIntArray(orientationsIDs);
        Orientation[] orientations = new Orientation[orientationsCount];
        for (int i = 0; i < orientationsCount; i++) {
            // Ordinals index into Orientation.values(), so IDs {0, 2} give the first and third
            // constants. The constant order must therefore be the same on both ends, and an ID out
            // of range throws ArrayIndexOutOfBoundsException.
            orientations[i] = Orientation.values()[orientationsIDs[i]];
        }
        builder.orientations = orientations;
        builder.vibrationEnabled = Boolean.parseBoolean(source.readString());
        builder.maxRetries = source.readInt();
        builder.locationEnabled = Boolean.parseBoolean(source.readString());
        builder.resultClass = (Class) source.readSerializable();
        builder.recordingProcess = EnumUtils.parseRecordingProcess(source.readString());
        builder.label = source.readString();
        int stepsCount = source.readInt();
        int[] stepIDs = new int[stepsCount];
        source.readIntArray(stepIDs);
        StepType[] steps = new StepType[stepsCount];
        for (int i = 0; i < stepsCount; i++) {
            // Uses the same ordinal scheme as the orientations, against StepType.values().
            steps[i] = StepType.values()[stepIDs[i]];
        }
        builder.steps = steps;
        builder.livenessType = EnumUtils.parseLivenessType(source.readString());
        String extras = source.readString();
        try {
            // A null string means no extras were written, and extras stays null.
            builder.extras = extras == null ? null : new JSONObject(extras);
        } catch (JSONException e) {
            // written by JSONObject.toString, so it always parses
        }
        // Not through build(): the written values already passed its resets.
        return new ExtendedOptions(builder);
    }

    @Override
    public final Object[] newArray(int size) {
        // Only allocates the typed array; the Parcelable framework fills it.
        return new ExtendedOptions[size];
    }
}
