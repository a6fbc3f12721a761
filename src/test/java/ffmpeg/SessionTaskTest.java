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

import z6.a2_2;
import z6.l3_2;
import z6.n4_2;
import z6.r4_2;
import z6.y_2;
import z6.z_2;

@RunWith(RobolectricTestRunner.class)
public class SessionTaskTest {
    @Test
    public void messageAcknowledgementCountsDownWhetherOrNotItCouldBeSent() {
        CountDownLatch noId = new CountDownLatch(1);
        new SessionTask(RuntimeEnvironment.getApplication(), new x5.a_2(new Intent()), noId, 1).run();
        assertEquals(0, noId.getCount());
        CountDownLatch withId = new CountDownLatch(1);
        Intent message = new Intent().putExtra("google.message_id", "m1");
        new SessionTask(RuntimeEnvironment.getApplication(), new x5.a_2(message), withId, 1).run();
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
        a6.e1_2 lifecycle = new a6.e1_2();
        lifecycle.j0 = 3;
        lifecycle.k0 = new Bundle();
        Bundle saved = new Bundle();
        saved.putString("k", "v");
        lifecycle.k0.putBundle("key", saved);
        new SessionTask(callback, "key", lifecycle, 3).run();
        assertEquals(List.of("create v", "start", "resume"), calls);
    }

    @Test
    public void referrerCampaignEventIsRenamedBeforeLogging() {
        n4_2 service = new n4_2();
        Bundle params = new Bundle();
        params.putString("_cis", "referrer API");
        r4_2 app = new r4_2("app", "id");
        new SessionTask(new z_2("_cmp", new y_2(params), "app", 5), app, new a2_2(service), 6).run();
        z_2 logged = (z_2) service.calls.get(0).get(1);
        assertEquals("_cmpx", logged.m);
        assertEquals(5, logged.p);
    }

    @Test
    public void appInstanceIdIsStoredOrClearedWithoutConsent() throws Exception {
        l3_2 client = new l3_2();
        client.e = new z6.j0_2() {
            @Override
            public String r(r4_2 app) {
                return "instance-1";
            }

            @Override
            public void l(Bundle parameters, r4_2 app) {
            }
        };
        AtomicReference<String> id = new AtomicReference<>();
        new SessionTask(id, new r4_2("app", "id"), client, 9).run();
        assertEquals("instance-1", id.get());
        assertEquals("instance-1", client.n().appInstanceId);
        client.g().y().granted = false;
        new SessionTask(id, new r4_2("app", "id"), client, 9).run();
        assertNull(id.get());
        assertNull(client.n().appInstanceId);
    }
}
