/*
 * Checks the singleton life of ComponentContext. initialize stores and returns the instance, get
 * returns the context itself for its own class and null for a type it does not hold, and a second
 * initialize throws IllegalStateException.
 */
package mlkit.common;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComponentContextTest {
    @Test
    public void initializesOnceAndServesItsComponents() {
        // The instance is static and can survive from another test in the same JVM, so it is
        // cleared first.
        ComponentContext.instance = null;
        Context app = RuntimeEnvironment.getApplication();
        ComponentContext context = ComponentContext.initialize(app, Runnable::run);
        assertSame(context, ComponentContext.getInstance());
        assertSame(app, context.getContext());
        assertSame(context, context.get(ComponentContext.class));
        assertNull(context.get(String.class));
        assertThrows(IllegalStateException.class, () -> ComponentContext.initialize(app, Runnable::run));
    }
}
