/*
 * Builds a ServiceKey for "common" while holding the ServiceLocator class lock, creates the shared
 * ServiceFactory on first use, and looks up a FirelogService with that key. The options check uses
 * a fixed bit mask: bit 1 stands for enableFirelog and bit 2 for firelogEventType. Because both
 * bits are set, the lookup always runs.
 */
package firelog.init;

import services.FirelogService;
import services.ServiceFactory;
import services.ServiceKey;
import services.ServiceLocator;

/** Obtains the shared Firelog service for the "common" key. */
public final class FirelogInitializer {
    public FirelogInitializer() {

        synchronized (ServiceLocator.class) {
            // Both required options are always set here, so this check never throws.
            byte setOptions = (byte) (1 | 2);
            if (setOptions != 3) {
                StringBuilder builder = new StringBuilder();
                // Each missing bit would add the name of its property to the exception text.
                if ((setOptions & 1) == 0) {
                    builder.append(" enableFirelog");
                }
                if ((setOptions & 2) == 0) {
                    builder.append(" firelogEventType");
                }
                throw new IllegalStateException("Missing required properties:".concat(builder.toString()));
            }
            // The boolean and integer arguments are passed to ServiceKey as they are;
            // ServiceFactory.get resolves the key.
            ServiceKey key = new ServiceKey("common", true, 1);
            // Java monitors are reentrant, so locking ServiceLocator.class again inside the outer
            // block does not deadlock.
            synchronized (ServiceLocator.class) {
                // The factory is created lazily under the class lock, so concurrent constructors
                // share one instance.
                if (ServiceLocator.factory == null) {
                    ServiceLocator.factory = new ServiceFactory(0);
                }
                // The cast fails with ClassCastException if the factory returns some other type
                // for this key.
                FirelogService service = (FirelogService) ServiceLocator.factory.get(key);
            }
        }
    }
}
