/*
 * Checks that ProfileWriter picks its profile version from the SDK level at construction time and
 * picks none without a current profile file. It also checks that a missing asset yields no stream
 * and that results reach the diagnostics callback.
 */
package androidx.profileinstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.res.AssetManager;
import android.os.Build;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ProfileWriterTest {
  @Test
  public void picksTheSdkHeaderAndPostsResults() throws Exception {
    List<String> seen = new ArrayList<>();
    ProfileInstaller.DiagnosticsCallback callback = new ProfileInstaller.DiagnosticsCallback() {
      @Override public void onDiagnosticReceived(int code, Object data) {
        seen.add("diagnostic " + code);
      }

      @Override public void onResultReceived(int code, Object data) {
        seen.add("result " + code + " " + data);
      }
    };
    AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
    int sdk = Build.VERSION.SDK_INT;
    // SDK_INT is set to 31 only around the constructor and restored at once, so the version must
    // be chosen inside the constructor; level 31 gives V015_S.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 31);
    // Passing Runnable::run as the executor runs every callback inline, so results are recorded
    // before the next line executes.
    ProfileWriter writer = new ProfileWriter(assets, Runnable::run, callback, "baseline.prof", new File("primary.prof"));
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    assertSame(ProfileVersion.V015_S, writer.desiredVersion);
    // With no current profile file, there is no desired version at all.
    assertNull(new ProfileWriter(assets, Runnable::run, callback, "baseline.prof", null).desiredVersion);

    // A missing asset gives null and records no diagnostic, since seen ends up holding only the
    // result.
    assertNull(writer.openStreamFromAssets(assets, "dexopt/missing.prof"));
    writer.result(ProfileInstaller.RESULT_IO_EXCEPTION, "io");
    // RESULT_IO_EXCEPTION arrives as 7, and the data object is passed through as given.
    assertEquals(Collections.singletonList("result 7 io"), seen);
  }
}
