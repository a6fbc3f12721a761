/*
 * Checks that submitTask runs a callable and completes the returned task with its value. It also
 * checks that getInstance hands out one shared holder whose handler runs on a thread named
 * MLHandler.
 */
package mlkit.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tasks.TaskAwait;

@RunWith(RobolectricTestRunner.class)
public class MLHandlerHolderTest {
    @Test
    public void submittedCallableCompletesItsTaskAndHolderIsShared() throws Exception {
        assertEquals("done", TaskAwait.await(MLHandlerHolder.submitTask(() -> "done")));
        MLHandlerHolder holder = MLHandlerHolder.getInstance();
        assertSame(holder, MLHandlerHolder.getInstance());
        assertEquals("MLHandler", holder.handler.getLooper().getThread().getName());
    }
}
