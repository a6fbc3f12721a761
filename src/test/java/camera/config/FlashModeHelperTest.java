/*
 * Checks FlashModeHelper against camera requests and capture configs built in memory. One test
 * decides whether a list of requests counts as asking for flash. That needs both a quirk in the
 * shared quirks list and a request whose flash mode is torch. The other test turns a capture
 * config into a copy with flash forced off. The quirks list is static, so the After method empties
 * it to keep one test's quirk out of the next.
 */
package camera.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraMetadataNative;
import camera.impl.CaptureConfig;
import camera.impl.ImmutableOptions;
import camera.interop.Camera2Config;
import core.SurfaceHandle;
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
    z.DeviceQuirks.quirks.clear();
  }

  /**
   * Builds a real CaptureRequest through the non-public CaptureRequest.Builder constructor,
   * because a public builder comes only from a camera device. The arguments are empty metadata, a
   * boolean, an int, camera id "0" and an empty set of physical camera ids.
   */
  private static CaptureRequest request(Integer flashMode) {
    CaptureRequest.Builder builder = ReflectionHelpers.callConstructor(CaptureRequest.Builder.class,
        ClassParameter.from(CameraMetadataNative.class, new CameraMetadataNative()),
        ClassParameter.from(boolean.class, false),
        ClassParameter.from(int.class, -1),
        ClassParameter.from(String.class, "0"),
        ClassParameter.from(java.util.Set.class, new HashSet<String>()));
    // A null mode leaves FLASH_MODE unset, so that request carries no flash key at all.
    if (flashMode != null) {
      builder.set(CaptureRequest.FLASH_MODE, flashMode);
    }
    return builder.build();
  }

  @Test
  public void flashIsRequestedOnlyWithTheQuirkEnabledAndATorchRequest() {
    // A mutable list with one request that has no flash mode and one that asks for torch.
    ArrayList<CaptureRequest> requests = new ArrayList<>(List.of(request(null), request(CameraMetadata.FLASH_MODE_TORCH)));
    assertFalse(new FlashModeHelper().isFlashRequested(requests, true));

    z.DeviceQuirks.quirks.add(new z.TorchIsClosedAfterImageCapturingQuirk());
    // The helper is made after the quirk is added, so these checks hold whether it reads the
    // quirks once when built or on every call.
    FlashModeHelper helper = new FlashModeHelper();
    assertTrue(helper.isFlashRequested(requests, true));
    // With false as the second argument the answer is false, even with the quirk and a torch
    // request present.
    assertFalse(helper.isFlashRequested(requests, false));
    // A single-flash request alone does not count; only torch does.
    assertFalse(helper.isFlashRequested(new ArrayList<>(List.of(request(CameraMetadata.FLASH_MODE_SINGLE))), true));
  }

  @Test
  public void flashOffCopiesTheConfigAndOverridesItsFlashMode() {
    CaptureConfig.Builder builder = new CaptureConfig.Builder();
    builder.templateType = 2;
    SurfaceHandle surface = new SurfaceHandle();
    builder.surfaces.add(surface);
    Camera2Config.Builder options = new Camera2Config.Builder();
    options.setCaptureRequestOption(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
    options.setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
    builder.addImplementationOptions(new Camera2Config(ImmutableOptions.from(options.options)));

    CaptureConfig off = FlashModeHelper.withFlashOff(builder.build());
    assertEquals(2, off.templateType);
    assertEquals(Collections.singletonList(surface), off.getSurfaces());
    // The flash mode comes back as 0, while the auto-exposure mode set beside it is kept, so only
    // the one key is overridden.
    assertEquals(0, off.getOption(Camera2Config.createOption(CaptureRequest.FLASH_MODE)));
    assertEquals(CameraMetadata.CONTROL_AE_MODE_ON, off.getOption(Camera2Config.createOption(CaptureRequest.CONTROL_AE_MODE)));
  }
}
