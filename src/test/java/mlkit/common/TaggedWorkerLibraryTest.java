/*
 * Unit-tests several behaviours of TaggedWorker, each chosen by the int given to its constructor
 * along with the object it wraps. The behaviours are parsing persons responses, sending a
 * telemetry parcel, producing a service handle task, counting down a latch on completion and
 * logging app events. It also covers the static factories for consent characters and secret key
 * bytes.
 */
package mlkit.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.common.api.ApiException;
import base.TelemetryData;
import connection.ServiceHandle;
import keys.KeyAccessToken;
import measurement.CharState;
import measurement.EventLogger;
import measurement.MeasurementHost;
import persons.Page;
import persons.Person;
import persons.SearchImage;
import persons.SearchPerson;
import tasks.PendingTask;
import tasks.TaskFactory;
import tasks.TaskSource;
import telemetry.LoggingClient;
import telemetry.LoggingService;

@RunWith(RobolectricTestRunner.class)
public class TaggedWorkerLibraryTest {
    @Test
    public void parsesPersonsPagesAndSearchResults() throws Exception {
        // Kind 1 parses a page: the non-object item 7 is skipped, leaving one Person, and page and
        // totalPages are copied over.
        Page page = (Page) new TaggedWorker(1, null).parseResponse(
                "{\"items\":[{\"id\":\"p1\",\"name\":\"Ann\"},7],\"page\":2,\"totalPages\":3}");
        assertEquals(1, page.items.size());
        assertEquals("Ann", ((Person) page.items.get(0)).name);
        assertEquals(2, page.page);
        assertEquals(3, page.totalPages);

        // Kind 6 parses search results. The image entry 5 is skipped like the bad page item. The
        // roi [10,20,30,40] is read as left, top, width, height, so the Rect is 10, 20, 10+30=40,
        // 20+40=60. The landmark [3], with only one coordinate, is dropped.
        List<?> found = (List<?>) new TaggedWorker(6, null).parseResponse("{\"persons\":[{\"id\":\"p1\","
                + "\"images\":[{\"id\":\"i1\",\"similarity\":0.9,\"distance\":0.1},5],"
                + "\"detection\":{\"roi\":[10,20,30,40],\"landmarks\":[[1,2],[3]]}}]}");
        SearchPerson person = (SearchPerson) found.get(0);
        assertEquals(1, person.images.size());
        assertEquals(0.9, ((SearchImage) person.images.get(0)).similarity, 0);
        assertEquals(new Rect(10, 20, 40, 60), person.detection.roi);
        assertEquals(Arrays.asList(new Point(1, 2)), person.detection.landmarks);

        // Kind 7 returns the response text as UTF-8 bytes, so é becomes two bytes. Kind 0 given
        // null and kind 8 given an empty object both return null.
        assertArrayEquals("é".getBytes(StandardCharsets.UTF_8), (byte[]) new TaggedWorker(7, null).parseResponse("é"));
        assertNull(new TaggedWorker(0, null).parseResponse(null));
        assertNull(new TaggedWorker(8, null).parseResponse("{}"));
    }

    @Test
    public void telemetrySendsOneWayParcelAndCompletesAtOnce() {
        List<Integer> flags = new ArrayList<>();
        List<Integer> versions = new ArrayList<>();
        // The fake remote records each transaction's flags and checks the interface token, a
        // leading int of 1 and the version int that follows it.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flag) {
                flags.add(flag);
                data.enforceInterface("ClientTelemetryService");
                assertEquals(1, data.readInt());
                versions.add(data.readInt());
                return true;
            }
        };
        TaskSource source = new TaskSource();
        new TaggedWorker(12, new TelemetryData(5, new String[0]))
                .execute(new LoggingClient(new LoggingService(remote)), source);
        // Flag 1 is IBinder.FLAG_ONEWAY, so the call waits for no reply, and the version 5 comes
        // from the TelemetryData. The task is already successful when execute returns.
        assertEquals(Arrays.asList(1), flags);
        assertEquals(Arrays.asList(5), versions);
        assertTrue(source.task.isSuccessful());
    }

    @Test
    public void serviceHandleTaskFailsWithoutAHandle() {
        ServiceHandle handle = new ServiceHandle();
        // With a handle in the reference, the task's result is that same handle. An empty
        // reference fails the task with an ApiException carrying the internal-error status code.
        assertSame(handle, new TaggedWorker(0, new AtomicReference<>(handle)).getTask(null).getResult());
        PendingTask failed = new TaggedWorker(0, new AtomicReference<>()).getTask(null);
        assertEquals(Status.RESULT_INTERNAL_ERROR.getStatusCode(), ((ApiException) failed.getException()).getStatusCode());
    }

    @Test
    public void consentKeyBytesAndCompletionLatch() {
        // "1" maps to GRANTED, while "10" and the empty string fall back to UNINITIALIZED, so a
        // string that merely starts with 1 is not enough.
        assertEquals(CharState.GRANTED, TaggedWorker.fromCharacter("1").payload);
        assertEquals(CharState.UNINITIALIZED, TaggedWorker.fromCharacter("10").payload);
        assertEquals(CharState.UNINITIALIZED, TaggedWorker.fromCharacter("").payload);

        byte[] key = {1, 2, 3};
        TaggedWorker bytes = TaggedWorker.fromSecretBytes(key, KeyAccessToken.INSTANCE);
        // The caller's array is changed after the call, and only the size 3 is checked afterwards.
        // A null access token throws NullPointerException.
        key[0] = 9;
        assertEquals(3, bytes.size());
        assertThrows(NullPointerException.class, () -> TaggedWorker.fromSecretBytes(key, null));

        CountDownLatch latch = new CountDownLatch(1);
        // Kind 11 counts the latch down when a task completes, here a task already completed with
        // null.
        new TaggedWorker(11, latch).onComplete(TaskFactory.completed(null));
        assertEquals(0, latch.getCount());
    }

    @Test
    public void appEventsAreLoggedAndOtherOriginsRefused() {
        EventLogger logger = new EventLogger(new MeasurementHost());
        // An empty origin is logged under the origin auto with the event name kept, while a named
        // origin such as app throws IllegalStateException.
        new TaggedWorker(0, logger).onEvent("", "open", new Bundle());
        assertEquals("auto", logger.events.get(0)[0]);
        assertEquals("open", logger.events.get(0)[1]);
        assertThrows(IllegalStateException.class, () -> new TaggedWorker(0, logger).onEvent("app", "open", new Bundle()));
    }
}
