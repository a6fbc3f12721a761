package camera.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CaptureRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZslRequestHelperTest {
  @After
  public void clearQuirks() {
    z.k_2.b.clear();
  }

  @Test
  public void setsZslOnlyWithTheQuirkAndAKnownMode() {
    v.a_2.a_3 untouched = new v.a_2.a_3();
    ZslRequestHelper.applyZslMode(0, untouched);
    assertTrue(untouched.options.options.isEmpty());

    z.k_2.b.add(new z.t_2());
    String zsl = v.a_2.P(CaptureRequest.CONTROL_ENABLE_ZSL);
    v.a_2.a_3 on = new v.a_2.a_3();
    ZslRequestHelper.applyZslMode(0, on);
    assertEquals(Boolean.TRUE, on.options.options.get(zsl));
    v.a_2.a_3 off = new v.a_2.a_3();
    ZslRequestHelper.applyZslMode(1, off);
    assertEquals(Boolean.FALSE, off.options.options.get(zsl));
    v.a_2.a_3 other = new v.a_2.a_3();
    ZslRequestHelper.applyZslMode(2, other);
    assertTrue(other.options.options.isEmpty());
  }
}
