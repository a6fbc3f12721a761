/*
 * Writes ExtendedOptions and SimpleOptions into an Android Parcel and reads them back through
 * their CREATORs. It checks that every field set on the builders returns unchanged, including the
 * enum arrays and the JSON extras object.
 */
package ui.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import facesdk.enums.Orientation;
import facesdk.enums.StepType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsParcelTest {
    @Test
    public void optionsTravelThroughAParcel() throws Exception {
        ExtendedOptions.Builder builder = new ExtendedOptions.Builder();
        builder.maxRetries = 3;
        builder.recordingProcess = 2;
        builder.livenessType = 2;
        builder.swapButtonEnabled = true;
        builder.label = "tag";
        builder.steps = new StepType[]{StepType.SUCCESS_STEP};
        builder.orientations = new Orientation[]{Orientation.LANDSCAPE};
        builder.extras = new JSONObject().put("key", "value");
        Parcel parcel = Parcel.obtain();
        builder.build().writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at the end of its data, so it is rewound before
        // createFromParcel reads from the first byte.
        parcel.setDataPosition(0);

        ExtendedOptions read = ExtendedOptions.CREATOR.createFromParcel(parcel);
        assertEquals(3, read.maxRetries);
        assertEquals(2, read.recordingProcess);
        assertEquals(2, read.livenessType);
        assertTrue(read.swapButtonEnabled);
        assertEquals("tag", read.label);
        assertArrayEquals(new StepType[]{StepType.SUCCESS_STEP}, read.steps);
        assertArrayEquals(new Orientation[]{Orientation.LANDSCAPE}, read.orientations);
        assertEquals("value", read.extras.getString("key"));

        SimpleOptions.Builder simple = new SimpleOptions.Builder();
        simple.processingMode = 2;
        simple.locationEnabled = false;
        // A new Parcel is obtained for the second object, so its data does not follow the first
        // object's bytes.
        parcel = Parcel.obtain();
        // Unlike ExtendedOptions, SimpleOptions is built by passing the builder to its
        // constructor.
        new SimpleOptions(simple).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SimpleOptions simpleRead = SimpleOptions.CREATOR.createFromParcel(parcel);
        assertEquals(2, simpleRead.processingMode);
        assertFalse(simpleRead.locationEnabled);
    }
}
