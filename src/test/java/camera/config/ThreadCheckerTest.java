/*
 * Checks that ThreadChecker reports the main thread only on Robolectric's main looper thread,
 * which is where the test itself runs.
 */
package camera.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadCheckerTest {
    @Test
    public void onlyTheMainLooperThreadIsMain() throws Exception {
        assertTrue(ThreadChecker.isMainThread());
        // Starts as true, so a false value can only come from the call on the other thread. join
        // makes that write visible before it is read.
        AtomicBoolean other = new AtomicBoolean(true);
        Thread thread = new Thread(() -> other.set(ThreadChecker.isMainThread()));
        thread.start();
        thread.join();
        assertFalse(other.get());
    }
}
