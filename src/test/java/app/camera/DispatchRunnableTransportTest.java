package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import backends.TransportBackend;
import scheduling.EventScheduler;
import storage.EventCleanup;
import transport.EventContext;
import transport.EventPayload;
import transport.PreparedEvent;
import transport.TransportContext;

public class DispatchRunnableTransportTest {
    @Test
    public void eventIsStoredAndScheduledOnlyForARegisteredBackend() {
        Map<String, TransportBackend> backends = new HashMap<>();
        backends.put("cct", event -> new PreparedEvent(event, Collections.emptyMap()));
        EventCleanup store = new EventCleanup(Long.MAX_VALUE);
        List<TransportContext> scheduled = new ArrayList<>();
        EventScheduler scheduler = new EventScheduler(backends, store, (context, attempt) -> scheduled.add(context));
        EventPayload payload = new EventPayload("log", new byte[]{1}, 0);

        new DispatchRunnable(scheduler, new EventContext("other"), null, payload, 7).run();
        assertTrue(store.loadActiveContexts().isEmpty());

        EventContext cct = new EventContext("cct");
        new DispatchRunnable(scheduler, cct, null, payload, 7).run();
        assertEquals(Collections.singletonList(cct), store.loadActiveContexts());
        assertEquals(Collections.singletonList(cct), scheduled);
    }
}
