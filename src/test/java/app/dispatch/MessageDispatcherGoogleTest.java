/*
 * Exercises MessageDispatcher, which is built from an integer kind and a target object and is then
 * run or handed a task. Each kind selects a different behaviour for its target. The token test
 * wraps a response Bundle in a completed task, passes it through fetchToken, and checks which id
 * or IOException message comes back. The transport test persists one event in a single
 * EventCleanup store and then drives that store through scheduling, counting, cleanup and upload,
 * in that order. The last test hands a completed task to handleResponse, once for a pending bind
 * request and once for a scheduled timeout.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import firebase.BindConnection;
import firebase.RpcClient;
import scheduling.Uploader;
import scheduling.WorkInitializer;
import storage.EventCleanup;
import tasks.TaskFactory;
import transport.TransportContext;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherGoogleTest {
    /**
     * The response is wrapped in an already completed task, so fetchToken reads it at once. In
     * this file, kind 0 paired with an RpcClient is the token-reading dispatcher.
     */
    private static Object token(Bundle response) {
        return new MessageDispatcher(0, new RpcClient()).fetchToken(TaskFactory.completed(response));
    }

    private static String tokenError(Bundle response) {
        // Returns only the message of the IOException that fetchToken must throw. assertThrows
        // fails the test if fetchToken returns normally.
        return assertThrows(IOException.class, () -> token(response)).getMessage();
    }

    @Test
    public void tokenResponseGivesTheIdOrItsError() {
        Bundle both = new Bundle();
        both.putString("unregistered", "gone");
        both.putString("registration_id", "id-1");
        // A registration id wins even when an unregistered key is also present.
        assertEquals("id-1", token(both));
        Bundle reset = new Bundle();
        reset.putString("error", "RST");
        // The RST error is reported under its own message. Other error codes, such as TOO_MANY
        // below, pass through unchanged.
        assertEquals("INSTANCE_ID_RESET", tokenError(reset));
        Bundle error = new Bundle();
        error.putString("error", "TOO_MANY");
        assertEquals("TOO_MANY", tokenError(error));
        // A bundle with neither key and a null response both yield the same generic message.
        assertEquals("SERVICE_NOT_AVAILABLE", tokenError(new Bundle()));
        assertEquals("SERVICE_NOT_AVAILABLE", tokenError(null));
    }

    @Test
    public void transportSectionsCleanUpReportAndReschedule() {
        EventCleanup store = new EventCleanup(-1);
        TransportContext context = new TransportContext("cct");
        // Because the store is built from -1, the kind 22 cleanup below counts this one event as
        // too old.
        store.persist(context, "event");
        List<TransportContext> scheduled = new ArrayList<>();
        // The scheduling lambda records each context it is asked to schedule and ignores the
        // attempt number.
        new MessageDispatcher(23, new WorkInitializer(store, (c, attempt) -> scheduled.add(c))).run();
        assertEquals(Collections.singletonList(context), scheduled);

        // These steps share one store, so their order matters. The count of 1 and the cleanup
        // report both see the single event persisted above. By the time the kind 21 upload has
        // run, nothing remains in the store.
        assertEquals(1, new MessageDispatcher(20, store).run());
        assertEquals(Collections.singletonMap(EventCleanup.MESSAGE_TOO_OLD, 1L), new MessageDispatcher(22, store).run());
        new MessageDispatcher(21, new Uploader(store)).run();
        assertTrue(store.load().isEmpty());
    }

    @Test
    public void completedTaskCompletesTheBindRequestOrCancelsTheTimeout() {
        BindConnection.PendingRequest request = new BindConnection.PendingRequest(new Intent());
        new MessageDispatcher(28, request).handleResponse(TaskFactory.completed(null));
        assertTrue(request.completion.task.isSuccessful());
        // A second response for a request that is already completed must not throw.
        new MessageDispatcher(28, request).handleResponse(TaskFactory.completed(null));

        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // The one-hour delay keeps the timeout pending, so the only way it becomes cancelled is
        // through handleResponse.
        ScheduledFuture<?> timeout = executor.schedule(() -> { }, 1, TimeUnit.HOURS);
        new MessageDispatcher(0, timeout).handleResponse(TaskFactory.completed(null));
        assertTrue(timeout.isCancelled());
        // shutdownNow stops the executor's thread so that it does not outlive the test.
        executor.shutdownNow();
    }
}
