/*
 * Checks DeviceInfo.addDeviceInfo. The platform is Android, and the brightness 70 passed for the
 * event replaces the stored 10. The stored battery level 20 still appears, and no camera entry is
 * written while cameraId is null.
 */
package z9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    @Test
    public void eventValuesWinOverDefaultsAndUnsetKeysStayOut() throws Exception {
        DeviceInfo.displayBrightness = 10;
        DeviceInfo.batteryLevel = 20;
        DeviceInfo.cameraId = null;
        JSONObject metadata = DeviceInfo.addDeviceInfo(70, null, null, false);
        assertEquals("Android", metadata.getString("platform"));
        assertEquals(70, metadata.getInt("displayBrightness"));
        assertEquals(20, metadata.getInt("batteryLevel"));
        assertFalse(metadata.has("currentCameraInfo"));
    }
}
