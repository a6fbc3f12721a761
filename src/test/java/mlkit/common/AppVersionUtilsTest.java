/*
 * Checks that getAppVersion returns the package's versionCode as a decimal string. When the
 * package manager does not know the context's package name, it returns an empty string rather than
 * throwing.
 */
package mlkit.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppVersionUtilsTest {
    @Test
    public void versionCodeOfThePackageOrEmptyWhenUnknown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        assertEquals(String.valueOf(versionCode), AppVersionUtils.getAppVersion(app));
        // Only the package name is faked, so the lookup fails while every other call still goes to
        // the real application.
        Context unknown = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "no.such.package";
            }
        };
        assertEquals("", AppVersionUtils.getAppVersion(unknown));
    }
}
