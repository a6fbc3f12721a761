package camera.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraMetadataNative;
import g0.f0_2;
import g0.k0_2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class FlashModeHelperTest {
  @After
  public void clearQuirks() {
    z.k_2.b.clear();
  }

  private static CaptureRequest request(Integer flashMode) {
    CaptureRequest.Builder builder = ReflectionHelpers.callConstructor(CaptureRequest.Builder.class,
        ClassParameter.from(CameraMetadataNative.class, new CameraMetadataNative()),
        ClassParameter.from(boolean.class, false),
        ClassParameter.from(int.class, -1),
        ClassParameter.from(String.class, "0"),
        ClassParameter.from(java.util.Set.class, new HashSet<String>()));
    if (flashMode != null) {
      builder.set(CaptureRequest.FLASH_MODE, flashMode);
    }
    return builder.build();
  }

  @Test
  public void flashIsRequestedOnlyWithTheQuirkEnabledAndATorchRequest() {
    ArrayList<CaptureRequest> requests = new ArrayList<>(List.of(request(null), request(CameraMetadata.FLASH_MODE_TORCH)));
    assertFalse(new FlashModeHelper().isFlashRequested(requests, true));

    z.k_2.b.add(new z.f0_2());
    FlashModeHelper helper = new FlashModeHelper();
    assertTrue(helper.isFlashRequested(requests, true));
    assertFalse(helper.isFlashRequested(requests, false));
    assertFalse(helper.isFlashRequested(new ArrayList<>(List.of(request(CameraMetadata.FLASH_MODE_SINGLE))), true));
  }

  @Test
  public void flashOffCopiesTheConfigAndOverridesItsFlashMode() {
    f0_2.a_2 builder = new f0_2.a_2();
    builder.c = 2;
    k0_2 surface = new k0_2();
    builder.a.add(surface);
    v.a_2.a_3 options = new v.a_2.a_3();
    options.a(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
    options.a(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
    builder.c(options.options);

    f0_2 off = FlashModeHelper.withFlashOff(builder.d());
    assertEquals(2, off.c);
    assertEquals(Collections.singletonList(surface), off.b());
    assertEquals(0, off.b.options.get(v.a_2.P(CaptureRequest.FLASH_MODE)));
    assertEquals(CameraMetadata.CONTROL_AE_MODE_ON, off.b.options.get(v.a_2.P(CaptureRequest.CONTROL_AE_MODE)));
  }
}
