/*
 * Checks SurfaceCloser, which sets its capture and analysis flags from a core response status. It
 * closes a list of surfaces only while one of those flags is set.
 */
package camera.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.facedetect.CoreResponse;
import core.SurfaceHandle;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurfaceCloserTest {
  @Test
  public void coreStatusSetsTheCaptureAndAnalysisFlags() {
    SurfaceCloser session = new SurfaceCloser();
    session.hasPreview = true;
    // A null response leaves capture and analysis unset, and the preview flag set above stays as
    // it is.
    session.updateFlags(null);
    assertFalse(session.hasCapture || session.hasAnalysis);

    // Each status sets the flags afresh: 4 gives analysis only, 0 gives capture only, 2 gives
    // capture and 1 gives neither. updateFlags never changes the preview flag.
    session.updateFlags(new CoreResponse(4, "{}", null));
    assertTrue(session.hasAnalysis);
    assertFalse(session.hasCapture);
    session.updateFlags(new CoreResponse(0, "{}", null));
    assertTrue(session.hasCapture);
    assertFalse(session.hasAnalysis);
    session.updateFlags(new CoreResponse(2, "{}", null));
    assertTrue(session.hasCapture);
    session.updateFlags(new CoreResponse(1, "{}", null));
    assertFalse(session.hasCapture || session.hasAnalysis);
    assertTrue(session.hasPreview);
  }

  @Test
  public void closesSurfacesOnlyWhenAFlagIsSet() {
    SurfaceHandle surface = new SurfaceHandle();
    new SurfaceCloser().closeSurfaces(List.of(surface));
    assertFalse(surface.closed);

    SurfaceCloser session = new SurfaceCloser();
    session.hasCapture = true;
    // A null list is accepted without throwing, before the real list is closed.
    session.closeSurfaces(null);
    session.closeSurfaces(List.of(surface));
    assertTrue(surface.closed);
  }
}
