/*
 * Checks that ZslRequestHelper writes the CONTROL_ENABLE_ZSL request option into a Camera2Config
 * builder only when ImageCapturePixelHDRPlusQuirk is in the shared quirks list. The list is
 * cleared after each test.
 */
package camera.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CaptureRequest;
import camera.interop.Camera2Config;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZslRequestHelperTest {
  @After
  public void clearQuirks() {
    z.DeviceQuirks.quirks.clear();
  }

  @Test
  public void setsZslOnlyWithTheQuirkAndAKnownMode() {
    Camera2Config.Builder untouched = new Camera2Config.Builder();
    // Without the quirk, even mode 0 adds no option.
    ZslRequestHelper.applyZslMode(0, untouched);
    assertTrue(untouched.options.options.isEmpty());

    z.DeviceQuirks.quirks.add(new z.ImageCapturePixelHDRPlusQuirk());
    String zsl = Camera2Config.createOption(CaptureRequest.CONTROL_ENABLE_ZSL);
    // Each mode gets a new builder so the results stay apart: 0 sets the option to true, 1 sets it
    // to false and 2 leaves the builder empty.
    Camera2Config.Builder on = new Camera2Config.Builder();
    ZslRequestHelper.applyZslMode(0, on);
    assertEquals(Boolean.TRUE, on.options.options.get(zsl));
    Camera2Config.Builder off = new Camera2Config.Builder();
    ZslRequestHelper.applyZslMode(1, off);
    assertEquals(Boolean.FALSE, off.options.options.get(zsl));
    Camera2Config.Builder other = new Camera2Config.Builder();
    ZslRequestHelper.applyZslMode(2, other);
    assertTrue(other.options.options.isEmpty());
  }
}
