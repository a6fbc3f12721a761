/*
 * Drives SessionTask through four of its constructors under Robolectric, each taking different
 * objects and a trailing int. The four cases are a cloud-message acknowledgement, a lifecycle
 * callback added late, a campaign event sent to the measurement service, and fetching the app
 * instance id. Each test builds the task, calls run() on the test thread and then checks what
 * happened to the objects it passed in.
 */
package ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z6.AppMetadata;
import z6.Event;
import z6.EventParams;
import z6.MeasurementService;
import z6.RemoteService;
import z6.ServiceBinder;
import z6.ServiceClient;

@RunWith(RobolectricTestRunner.class)
public class SessionTaskTest {
    @Test
    public void messageAcknowledgementCountsDownWhetherOrNotItCouldBeSent() {
        CountDownLatch noId = new CountDownLatch(1);
        // The intent carries no google.message_id extra, yet the latch is still expected to reach
        // zero, so a caller waiting on it is released either way.
        new SessionTask(RuntimeEnvironment.getApplication(), new x5.CloudMessage(new Intent()), noId, 1).run();
        assertEquals(0, noId.getCount());
        CountDownLatch withId = new CountDownLatch(1);
        Intent message = new Intent().putExtra("google.message_id", "m1");
        new SessionTask(RuntimeEnvironment.getApplication(), new x5.CloudMessage(message), withId, 1).run();
        assertEquals(0, withId.getCount());
    }

    @Test
    public void lateLifecycleCallbackGetsEveryStageReached() {
        List<String> calls = new ArrayList<>();
        LifecycleCallback callback = new LifecycleCallback(null) {
            @Override
            public void onCreate(Bundle state) {
                calls.add("create " + (state == null ? null : state.getString("k")));
            }

            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }

            @Override
            public void onStop() {
                calls.add("stop");
            }
        };
        // With stage set to 3, the callback is expected to receive create, start and resume in
        // that order, and never stop.
        a6.LifecycleState lifecycle = new a6.LifecycleState();
        lifecycle.stage = 3;
        lifecycle.savedState = new Bundle();
        Bundle saved = new Bundle();
        saved.putString("k", "v");
        // The saved bundle is stored under the callback's own key, and onCreate is expected to get
        // that inner bundle, which is why the call reads "create v".
        lifecycle.savedState.putBundle("key", saved);
        new SessionTask(callback, "key", lifecycle, 3).run();
        assertEquals(List.of("create v", "start", "resume"), calls);
    }

    @Test
    public void referrerCampaignEventIsRenamedBeforeLogging() {
        MeasurementService service = new MeasurementService();
        Bundle params = new Bundle();
        params.putString("_cis", "referrer API");
        AppMetadata app = new AppMetadata("app", "id");
        // A _cmp event whose _cis parameter is "referrer API" is expected to reach the service
        // renamed to _cmpx, with its timestamp 5 kept. The service stub records the arguments of
        // each call, and argument 1 of the first call is the event.
        new SessionTask(new Event("_cmp", new EventParams(params), "app", 5), app, new ServiceBinder(service), 6).run();
        Event logged = (Event) service.calls.get(0).get(1);
        assertEquals("_cmpx", logged.name);
        assertEquals(5, logged.timestamp);
    }

    @Test
    public void appInstanceIdIsStoredOrClearedWithoutConsent() throws Exception {
        ServiceClient client = new ServiceClient();
        // This fake service always answers instance-1, so any id seen afterwards can only have
        // come from the task.
        client.service = new RemoteService() {
            @Override
            public String getAppInstanceId(AppMetadata app) {
                return "instance-1";
            }

            @Override
            public void setDefaultEventParameters(Bundle parameters, AppMetadata app) {
            }
        };
        AtomicReference<String> id = new AtomicReference<>();
        new SessionTask(id, new AppMetadata("app", "id"), client, 9).run();
        assertEquals("instance-1", id.get());
        assertEquals("instance-1", client.getIdentity().appInstanceId);
        // Once consent is withdrawn, the task is expected to clear both the caller's reference and
        // the stored identity, even though the service would still answer instance-1.
        client.getSettings().getConsent().granted = false;
        new SessionTask(id, new AppMetadata("app", "id"), client, 9).run();
        assertNull(id.get());
        assertNull(client.getIdentity().appInstanceId);
    }
}
