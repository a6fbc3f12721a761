package ffmpeg;

import camera.config.MultiTypeHolder;

import t6.za_2;

import mlkit.common.TaggedWorker;

import a6.d1_2;
import a6.e1_2;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.smartexception.java.Exceptions;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import tasks.PendingTask;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import r6.f1_2;
import r6.l0_2;
import r6.m0_2;
import r6.y_2;

import u6.zb_2;

import x5.p_2;
import x5.r_2;

import z6.a2_2;
import z6.a4_2;
import z6.j0_2;
import z6.k1_2;
import z6.l1;
import z6.l3_2;
import z6.n4_2;
import z6.o1_2;
import z6.r4_2;
import z6.t0_2;
import measurement.LogChannel;
import z6.w4_2;
import z6.x3_2;
import z6.x4_2;
import z6.z_2;

/**
 * One Runnable that runs one of several unrelated tasks, chosen by kind. Each case casts target,
 * payload and owner to its own types, so the caller must fill the slots the way that case expects.
 * A mismatch fails with ClassCastException at run time.
 */
public final class SessionTask
        implements Runnable {
    /** Selects which task {@link #run()} performs. */
    public final int kind;
    public Object target;
    public Object payload;
    public Object owner;

    /**
     * Slots are stored exactly as passed: target, payload, owner.
     */
    public SessionTask(Object target, Object payload, Object owner, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // These locals are shared across cases; each one is only changed by the case that uses it.
        Integer productId = null;
        Bundle bundle = null;
        y_2 eesConfig = null;
        String appInstanceId = null;
        boolean applied = false;
        switch (this.kind) {
            // Hands the session and owner to FFmpegKitConfig.getMediaInformationExecute first, then
            // runs the session's own callback, then the global one.
            case 0: { // MediaInformationSession completion
                FFmpegKitConfig.getMediaInformationExecute((MediaInformationSession) this.target, (Integer) this.owner);

                Object callback;
                if ((callback = this.payload) != null) {
                    // Exceptions are logged rather than rethrown, so a failing session callback
                    // still lets the global callback run.
                    try {
                        a4.SessionCallback sessionCallback = (a4.SessionCallback) callback;
                        MediaInformationSession session = (MediaInformationSession) this.target;
                        sessionCallback.receiver.apply(session);
                    } catch (Exception e) {
                        Log.e("ffmpeg-kit", String.format("Exception thrown inside session complete callback.%s", Exceptions.getStackTraceString(e)));
                    }
                }

                // The global callback is read once into a local, so the null check and the call
                // see the same value.
                a4.SessionCallback globalCallback = FFmpegKitConfig.globalMediaInformationSessionCompleteCallback;
                if (globalCallback != null) {
                    try {
                        MediaInformationSession session = (MediaInformationSession) this.target;
                        globalCallback.receiver.apply(session);
                    } catch (Exception e) {
                        Log.e("ffmpeg-kit", String.format("Exception thrown inside global complete callback.%s", Exceptions.getStackTraceString(e)));
                    }
                }

                return;
            }
            case 1: { // message handled acknowledgement
                PendingTask task;
                x5.a_2 event = (x5.a_2) this.payload;
                // With no message id there is nothing to acknowledge, and no request is built.
                if (TextUtils.isEmpty(event.e())) {
                    task = tasks.TaskFactory.completed(null);
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("google.message_id", event.e());
                    // The product id is added only when the intent carries it; the 0 default is
                    // never used because hasExtra is checked first.
                    if (event.m.hasExtra("google.product_id")) {
                        productId = event.m.getIntExtra("google.product_id", 0);
                    }
                    if (productId != null) {
                        extras.putInt("google.product_id", productId);
                    }
                    Context context = (Context) this.target;
                    extras.putBoolean("supports_message_handled", true);
                    r_2 parser = r_2.a(context);
                    int requestId;
                    // The request id is taken and incremented under the parser's lock, so
                    // concurrent callers get distinct ids.
                    synchronized (parser) {
                        requestId = parser.d++;
                    }
                    task = parser.b(new p_2(requestId, 2, extras, 0));
                }
                CountDownLatch latch = (CountDownLatch) this.owner;
                // Runnable::run as the executor makes the latch worker run on whichever thread
                // completes the task.
                task.addOnCompleteListener(Runnable::run, new TaggedWorker(11, latch));

                return;
            }
            case 2: {
                ((d1_2)this.owner).getClass();
                ((d1_2)this.owner).getClass();
                ((d1_2)this.owner).getClass();
                ((d1_2)this.owner).getClass();
                ((d1_2)this.owner).getClass();
                return;
            }
            // j0 is compared against rising thresholds, so a callback added late gets every stage
            // already reached, in order.
            case 3: { // replay the lifecycle state reached so far to the callback
                e1_2 lifecycle = (e1_2) this.owner;
                // Saved state is looked up by the key in payload; with no saved bundle, null is
                // passed.
                if (lifecycle.j0 > 0) {
                    LifecycleCallback callback = (LifecycleCallback) this.target;
                    Bundle savedState = lifecycle.k0;
                    callback.onCreate(savedState != null ? savedState.getBundle((String)this.payload) : bundle);
                }

                // The thresholds 2 to 5 must stay in this order so onStart, onResume and onStop replay in sequence.
                if (lifecycle.j0 >= 2) {
                    ((LifecycleCallback)this.target).onStart();
                }
                if (lifecycle.j0 >= 3) {
                    ((LifecycleCallback)this.target).onResume();
                }
                if (lifecycle.j0 >= 4) {
                    ((LifecycleCallback)this.target).onStop();
                }
                if (lifecycle.j0 >= 5) {
                    ((LifecycleCallback)this.target).getClass();
                }
                return;
            }
            // This case always ends by throwing IllegalStateException; before that, a missing
            // service or a failed lookup is only logged.
            case 4: { // installReferrer
                l1 info = (l1) this.owner;
                k1_2 connector = info.b;
                String packageName = info.a;
                l0_2 installReferrerService = (l0_2) this.target;
                connector.a.k().j();
                if (installReferrerService == null) {
                    connector.a.i().j.logMessage("Attempting to use Install Referrer Service while it is not initialized");
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("package_name", packageName);
                    try {
                        // A null response is logged, and exceptions from the lookup are caught and
                        // logged, not rethrown.
                        if (installReferrerService.k(extras) == null) {
                            connector.a.i().g.logMessage("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e) {
                        connector.a.i().g.logWithArg(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                    }
                }
                connector.a.k().j();
                connector.a.getClass();
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Like the other a2_2 cases, c.d0() runs before c is used.
            case 5:
                ((a2_2)this.owner).c.d0();
                if (((z6.d_2)this.target).o.a() == null) {
                    ((a2_2)this.owner).c.w((z6.d_2)this.target, (r4_2)this.payload);
                } else {
                    ((a2_2)this.owner).c.K((z6.d_2)this.target, (r4_2)this.payload);
                }
                return;
            case 6: { // log an event, applying the EES config when one is present
                a2_2 service = (a2_2)this.owner;
                z_2 event = (z_2) this.target;
                service.getClass();
                boolean filtered = false;

                // A "_cmp" event whose "_cis" parameter is "referrer broadcast" or "referrer API"
                // is filtered. Missing or empty parameters skip the check.
                if ("_cmp".equals(event.m)) {
                    z6.y_2 eventParams = event.n;
                    if (eventParams != null && eventParams.m.size() != 0) {
                        String cis = event.n.m.getString("_cis");
                        if ("referrer broadcast".equals(cis) || "referrer API".equals(cis)) {
                            filtered = true;
                        }
                    }
                }

                // A filtered event is renamed "_cmpx" and keeps its parameters, origin and
                // timestamp.
                if (filtered) {
                    service.c.i().m.logWithArg(event.toString(), "Event has been filtered ");
                    z6.y_2 eventParams = event.n;
                    String origin = event.o;
                    long timestamp = event.p;
                    event = new z_2("_cmpx", eventParams, origin, timestamp);
                }

                r4_2 info = (r4_2)this.payload;
                o1_2 storage = service.c.b;
                n4_2.z(storage);
                // The EES path is taken only when storage reports a config for info.m; otherwise
                // the event is logged unchanged at the end.
                if (storage.G(info.m)) {
                    service.c.i().o.logWithArg(info.m, "EES config found for");
                    o1_2 storageCopy = service.c.b;
                    n4_2.z(storageCopy);
                    String appId = info.m;
                    // An empty app id leaves eesConfig null, which is logged as "EES not loaded".
                    if (!TextUtils.isEmpty(appId)) {
                        eesConfig = (y_2) storageCopy.k.b(appId);
                    }
                    LogChannel logger;
                    String logArg;
                    String logMsg;
                    if (eesConfig == null) {
                        logger = service.c.i().o;
                        logArg = info.m;
                        logMsg = "EES not loaded for";
                    } else {
                        try {
                            n4_2.z(service.c.h);
                            HashMap map = x4_2.z(event.n.f(), true);
                            // When za_2.I returns null, the event's own name is used.
                            String candidate = za_2.I(event.m, zb_2.A, zb_2.y);
                            String eventName = candidate != null ? candidate : event.m;
                            applied = eesConfig.b(new r6.d_2(eventName, event.p, map));
                        } catch (m0_2 e) {
                            service.c.i().g.logWithArgs(info.n, event.m, "EES error. appId, eventName");
                        }
                        // If applied, the event is swapped only when value differs from tag. Then
                        // it is logged, followed by each extra event in next. The return skips the
                        // plain log below.
                        if (applied) {
                            MultiTypeHolder holder = eesConfig.c;
                            if (!((r6.d_2)holder.value).equals((r6.d_2)holder.tag)) {
                                service.c.i().o.logWithArg(event.m, "EES edited event");
                                n4_2.z(service.c.h);
                                event = x4_2.E((r6.d_2)eesConfig.c.value);
                            }
                            service.c.d0();
                            service.c.y(event, info);
                            if (!((List)eesConfig.c.next).isEmpty()) {
                                for (r6.d_2 item : (List<r6.d_2>)eesConfig.c.next) {
                                    service.c.i().o.logWithArg(item.a, "EES logging created event");
                                    n4_2.z(service.c.h);
                                    z_2 created = x4_2.E(item);
                                    service.c.d0();
                                    service.c.y(created, info);
                                }
                            }
                            return;
                        }
                        logger = service.c.i().o;
                        logArg = event.m;
                        logMsg = "EES was not applied to event";
                    }
                    logger.logWithArg(logArg, logMsg);
                }
                // Reached when there is no config, it is not loaded, or it was not applied. The
                // event may still be the renamed "_cmpx".
                service.c.d0();
                service.c.y(event, info);
                return;
            }
            case 7:
                ((a2_2)this.owner).c.d0();
                ((a2_2)this.owner).c.x((z_2)this.target, (String)this.payload);
                return;
            case 8:
                ((a2_2)this.owner).c.d0();
                // When target.a() is null, only its n field goes to q; otherwise the whole object
                // goes to A.
                if (((w4_2)this.target).a() == null) {
                    ((a2_2)this.owner).c.q(((w4_2)this.target).n, (r4_2) this.payload);
                } else {
                    ((a2_2)this.owner).c.A((w4_2)this.target, (r4_2)this.payload);
                }
                return;
            // Runs under target's monitor and always notifies it in finally, so a thread waiting
            // on the AtomicReference wakes even after failure or denied consent.
            case 9: {
                synchronized (target) {
                    try {
                        if (((l3_2) this.owner).g().y().q()) {
                            j0_2 appInstanceService = ((l3_2)this.owner).e;
                            // A missing service leaves the reference unchanged.
                            if (appInstanceService == null) {
                                ((l3_2)this.owner).i().g.logMessage("Failed to get app instance id");
                            } else {
                                Preconditions.checkNotNull((r4_2) this.payload);
                                ((AtomicReference)this.target).set(appInstanceService.r((r4_2) this.payload));
                                String instanceId = (String) ((AtomicReference)this.target).get();
                                // A null id is not stored, but G() still runs.
                                if (instanceId != null) {
                                    ((l3_2)this.owner).n().Q(instanceId);
                                    ((l3_2)this.owner).g().i.b(instanceId);
                                }
                                ((l3_2)this.owner).G();
                            }
                        } else {
                            ((l3_2)this.owner).i().l.logMessage("Analytics storage consent denied; will not get app instance id");
                            ((l3_2)this.owner).n().Q(null);
                            ((l3_2)this.owner).g().i.b(null);
                            ((AtomicReference)this.target).set(null);
                        }
                    } catch (RemoteException e) {
                        ((l3_2)this.owner).i().g.logWithArg(e, "Failed to get app instance id");
                    } finally {
                        ((AtomicReference)this.target).notify();
                    }
                }
                return;
            }
            // Same lookup as case 9. The break statements leave the try, so finally still reports
            // the result to h().F with payload. appInstanceId is null after a failure, denied
            // consent or a missing service.
            case 10: {
                try {
                    if (((l3_2) this.owner).g().y().q()) {
                        j0_2 appInstanceService = ((l3_2)this.owner).e;
                        if (appInstanceService == null ) {
                            ((l3_2)this.owner).i().g.logMessage("Failed to get app instance id");
                            break;
                        }
                        Preconditions.checkNotNull((r4_2)this.target);
                        appInstanceId = appInstanceService.r((r4_2)this.target);
                        if (appInstanceId != null) {
                            ((l3_2)this.owner).n().Q(appInstanceId);
                            ((l3_2)this.owner).g().i.b(appInstanceId);
                        }
                        ((l3_2)this.owner).G();
                        break;
                    }
                    ((l3_2)this.owner).i().l.logMessage("Analytics storage consent denied; will not get app instance id");
                    ((l3_2)this.owner).n().Q(null);
                    ((l3_2)this.owner).g().i.b(null);
                    break;
                } catch (RemoteException e) {
                    ((l3_2)this.owner).i().g.logWithArg(e, "Failed to get app instance id");
                } finally {
                    ((l3_2)this.owner).h().F(appInstanceId, (f1_2)this.payload);
                }
                return;
            }
            // A missing service or a RemoteException is only logged, and the parameters are not
            // resent.
            case 11: { // send default event parameters to the service
                l3_2 service = (l3_2) this.owner;
                j0_2 appInstanceService = service.e;
                if (appInstanceService == null) {
                    service.i().g.logMessage("Failed to send default event parameters to service");
                } else {
                    try {
                        Preconditions.checkNotNull((r4_2)this.target);
                        appInstanceService.l((Bundle)this.payload, (r4_2)this.target);
                    } catch (RemoteException e) {
                        ((l3_2) this.owner).i().g.logWithArg(e, "Failed to send default event parameters to service");
                    }
                }
                return;
            }
            // Every kind not listed above, including negative values, runs this job-finished path.
            default: { // AppMeasurementJobService
                x3_2 service = (x3_2) this.target;
                t0_2 logger =  (t0_2) this.payload;
                JobParameters params = (JobParameters) this.owner;
                service.getClass();
                logger.o.logMessage("AppMeasurementJobService processed last upload request.");
                ((a4_2)service.a).b(params);
                return;
            }
        }
    }

    /**
     * Takes the same slots in a different order: owner, target, payload. marker is never stored;
     * it only keeps the signature distinct.
     */
    public SessionTask(Object owner, Object target, Object payload, int kind, int marker) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Builds a kind-0 task whose payload is the session's own completeCallback, which case 0 calls
     * before the global one.
     */
    public SessionTask(MediaInformationSession session, Integer owner) {
        this.kind = 0;
        this.target = session;
        this.payload = session.completeCallback;
        this.owner = owner;
    }
}
