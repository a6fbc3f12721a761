/*
 * Checks that a DispatchRunnable stores and schedules an event only when the scheduler knows the
 * event's backend name, and that each run reports its outcome to the callback exactly once.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import backends.TransportBackend;
import callbacks.ScheduleCallback;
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
        // Only "cct" is registered; its backend wraps the event with an empty metadata map.
        backends.put("cct", event -> new PreparedEvent(event, Collections.emptyMap()));
        EventCleanup store = new EventCleanup(Long.MAX_VALUE);
        List<TransportContext> scheduled = new ArrayList<>();
        // The third argument records every context it receives as a scheduled one.
        EventScheduler scheduler = new EventScheduler(backends, store, (context, attempt) -> scheduled.add(context));
        EventPayload payload = new EventPayload("log", new byte[]{1}, 0);

        List<Exception> outcomes = new ArrayList<>();
        ScheduleCallback onComplete = outcomes::add;

        // With the unknown backend "other", nothing is stored and the callback receives an
        // IllegalArgumentException.
        new DispatchRunnable(scheduler, new EventContext("other"), onComplete, payload, 7).run();
        assertTrue(store.loadActiveContexts().isEmpty());
        assertTrue(outcomes.get(0) instanceof IllegalArgumentException);

        EventContext cct = new EventContext("cct");
        // With a registered backend, the context is stored once and scheduled once, and the
        // callback receives null, meaning no error.
        new DispatchRunnable(scheduler, cct, onComplete, payload, 7).run();
        assertEquals(Collections.singletonList(cct), store.loadActiveContexts());
        assertEquals(Collections.singletonList(cct), scheduled);
        // Two runs produce two callbacks, so each run reports exactly once.
        assertEquals(2, outcomes.size());
        assertNull(outcomes.get(1));
    }
}
