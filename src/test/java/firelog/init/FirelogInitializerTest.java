/*
 * Checks that building FirelogInitializer a second time keeps the ServiceFactory already in
 * ServiceLocator. The same object must also come back for the common service key, so later
 * initializers reuse the shared state rather than replace it.
 */
package firelog.init;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import services.ServiceFactory;
import services.ServiceKey;
import services.ServiceLocator;

public class FirelogInitializerTest {
    @Test
    public void initializersShareOneFactoryAndOneCommonService() {
        new FirelogInitializer();
        ServiceFactory factory = ServiceLocator.factory;
        assertNotNull(factory);
        Object service = factory.get(new ServiceKey("common", true, 1));
        new FirelogInitializer();
        assertSame(factory, ServiceLocator.factory);
        assertSame(service, ServiceLocator.factory.get(new ServiceKey("common", true, 1)));
    }
}
