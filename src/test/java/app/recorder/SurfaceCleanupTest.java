/*
 * Checks that SurfaceCleanup, when handed a result, releases both the SurfaceTexture and the
 * Surface built on it, and then tells the owning RecordingSession. The owner's surface count drops
 * from 2 to 1 before onSurfaceReleased reads it.
 */
package app.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import app.core.Result;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurfaceCleanupTest {
  @Test
  public void releasesTheTextureAndSurfaceAndTellsTheOwner() {
    int[] seen = {-1};
    RecordingSession owner = new RecordingSession() {
      @Override
      public void onSurfaceReleased() {
        seen[0] = surfaceCount;
      }
    };
    owner.surfaceCount = 2;
    boolean[] released = {false};
    // The override only records the call and then delegates to the real release, so the test can
    // see that the texture was released.
    SurfaceTexture texture = new SurfaceTexture(false) {
      @Override
      public void release() {
        released[0] = true;
        super.release();
      }
    };
    Surface surface = new Surface(texture);
    new SurfaceCleanup(owner, texture, surface).accept(new Result.ResultItem(0));
    assertTrue(released[0]);
    assertFalse(surface.isValid());
    // The count is read inside the callback, so a value of 1 shows the decrement happens before
    // the owner is told.
    assertEquals(1, seen[0]);
  }
}
