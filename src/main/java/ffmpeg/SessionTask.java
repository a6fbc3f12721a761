/*
 * A single Runnable whose run() switches on kind to one of several unrelated jobs. Each job reads
 * the three untyped slots target, payload and owner and casts them to its own types. The jobs
 * include finishing a media information session and firing its callbacks, and acknowledging a
 * handled cloud message over IPC. Others replay lifecycle stages to a late callback, forward
 * events and properties to a measurement service after checkReady, fetch or send data through a
 * remote service, and report a finished job. Callers must fill the slots to match the chosen kind,
 * or the casts fail at run time.
 */
package ffmpeg;

import camera.config.MultiTypeHolder;

import t6.NameMapper;

import mlkit.common.TaggedWorker;

import a6.d1_2;
import a6.LifecycleState;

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

import r6.ValueReceiver;
import r6.InstallReferrerService;
import r6.EesException;
import r6.EesConfig;

import u6.zb_2;

import x5.IpcRequest;
import x5.IpcClient;

import z6.ServiceBinder;
import z6.JobServiceCallback;
import z6.RemoteService;
import z6.InstallReferrerConnector;
import z6.InstallReferrerRequest;
import z6.ServiceClient;
import z6.MeasurementService;
import z6.ConfigStorage;
import z6.AppMetadata;
import z6.MeasurementLogger;
import measurement.LogChannel;
import z6.UserProperty;
import z6.JobServiceHelper;
import z6.MeasurementUtils;
import z6.Event;

public final class SessionTask
        implements Runnable {
    /** Selects which task {@link #run()} performs. */
    public final int kind;
    /**
     * The slots have no fixed type. A slot filled with the wrong object for the kind throws
     * ClassCastException when run() casts it.
     */
    public Object target;
    public Object payload;
    public Object owner;

    /**
     * This constructor takes target, payload and then owner. The five-argument constructor takes
     * owner first, so swapping the two would hand each case the wrong object.
     */
    public SessionTask(Object target, Object payload, Object owner, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // These locals are shared across cases. productId is set only in case 1, eesConfig and
        // applied only in case 6, and appInstanceId only in case 10. bundle stays null and is the
        // onCreate argument in case 3 when there is no saved state.
        Integer productId = null;
        Bundle bundle = null;
        EesConfig eesConfig = null;
        String appInstanceId = null;
        boolean applied = false;
        switch (this.kind) {
            // Hands the session and owner to FFmpegKitConfig.getMediaInformationExecute first, then
            // runs the session's own callback, then the global one.
            case 0: { // MediaInformationSession completion
                FFmpegKitConfig.getMediaInformationExecute((MediaInformationSession) this.target, (Integer) this.owner);

                Object callback;
                // payload may be null; then the session callback is skipped and only the global
                // callback can run.
                if ((callback = this.payload) != null) {
                    try {
                        a4.SessionCallback sessionCallback = (a4.SessionCallback) callback;
                        MediaInformationSession session = (MediaInformationSession) this.target;
                        sessionCallback.receiver.apply(session);
                    } catch (Exception e) {
                        Log.e("ffmpeg-kit", String.format("Exception thrown inside session complete callback.%s", Exceptions.getStackTraceString(e)));
                    }
                }

                // The global callback is read when the task runs, not when it is built, so a
                // callback installed in between is still used.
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
                x5.CloudMessage event = (x5.CloudMessage) this.payload;
                // With no message id there is nothing to acknowledge, so a task that is already
                // complete is used and the same completion listener is still attached below.
                if (TextUtils.isEmpty(event.getMessageId())) {
                    task = tasks.TaskFactory.completed(null);
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("google.message_id", event.getMessageId());
                    // The product id is copied only when the intent carries it, so the default of
                    // 0 is never read.
                    if (event.intent.hasExtra("google.product_id")) {
                        productId = event.intent.getIntExtra("google.product_id", 0);
                    }
                    if (productId != null) {
                        extras.putInt("google.product_id", productId);
                    }
                    Context context = (Context) this.target;
                    extras.putBoolean("supports_message_handled", true);
                    IpcClient client = IpcClient.getInstance(context);
                    int requestId;
                    // The request id is taken and incremented under the client's lock, so
                    // concurrent callers get distinct ids.
                    synchronized (client) {
                        requestId = client.nextRequestId++;
                    }
                    // Sends the acknowledgement with the new id. The returned task feeds the same
                    // listener as the empty-id branch.
                    task = client.send(new IpcRequest(requestId, 2, extras, 0));
                }
                CountDownLatch latch = (CountDownLatch) this.owner;
                // Runnable::run as the executor runs the listener directly on whichever thread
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
            // stage is compared against rising thresholds, so a callback added late gets every stage
            // already reached, in order.
            case 3: { // replay the lifecycle state reached so far to the callback
                LifecycleState lifecycle = (LifecycleState) this.owner;
                // A stage above 0 means creation was reached. The saved bundle is looked up under
                // the key held in payload; for example, stage 3 replays onCreate, onStart and
                // onResume, but not onStop.
                if (lifecycle.stage > 0) {
                    LifecycleCallback callback = (LifecycleCallback) this.target;
                    Bundle savedState = lifecycle.savedState;
                    callback.onCreate(savedState != null ? savedState.getBundle((String)this.payload) : bundle);
                }

                // The thresholds 2 to 5 must stay in this order so onStart, onResume and onStop replay in sequence.
                if (lifecycle.stage >= 2) {
                    ((LifecycleCallback)this.target).onStart();
                }
                if (lifecycle.stage >= 3) {
                    ((LifecycleCallback)this.target).onResume();
                }
                if (lifecycle.stage >= 4) {
                    ((LifecycleCallback)this.target).onStop();
                }
                if (lifecycle.stage >= 5) {
                    ((LifecycleCallback)this.target).getClass();
                }
                return;
            }
            case 4: { // installReferrer
                InstallReferrerRequest info = (InstallReferrerRequest) this.owner;
                InstallReferrerConnector connector = info.connector;
                String packageName = info.packageName;
                InstallReferrerService installReferrerService = (InstallReferrerService) this.target;
                connector.host.getWorker().j();
                // A null service only logs the problem. Otherwise the request bundle names the
                // package whose referrer is queried.
                if (installReferrerService == null) {
                    connector.host.getLogger().j.logMessage("Attempting to use Install Referrer Service while it is not initialized");
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("package_name", packageName);
                    try {
                        // A null response and a thrown exception are both logged and otherwise
                        // ignored.
                        if (installReferrerService.getInstallReferrer(extras) == null) {
                            connector.host.getLogger().g.logMessage("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e) {
                        connector.host.getLogger().g.logWithArg(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                    }
                }
                connector.host.getWorker().j();
                connector.host.getClass();
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Like the other ServiceBinder cases, service.checkReady() runs before service is used.
            case 5:
                ((ServiceBinder)this.owner).service.checkReady();
                // A conditional property whose inner value is null is cleared, and any other value
                // is stored. Both paths use the AppMetadata from payload.
                if (((z6.ConditionalProperty)this.target).property.getValue() == null) {
                    ((ServiceBinder)this.owner).service.clearConditionalProperty((z6.ConditionalProperty)this.target, (AppMetadata)this.payload);
                } else {
                    ((ServiceBinder)this.owner).service.setConditionalProperty((z6.ConditionalProperty)this.target, (AppMetadata)this.payload);
                }
                return;
            case 6: { // log an event, applying the EES config when one is present
                ServiceBinder service = (ServiceBinder)this.owner;
                Event event = (Event) this.target;
                service.getClass();
                // filtered marks a _cmp event whose _cis parameter is "referrer broadcast" or
                // "referrer API". Such an event is renamed to _cmpx below.
                boolean filtered = false;

                if ("_cmp".equals(event.name)) {
                    z6.EventParams eventParams = event.params;
                    // The size check means a _cmp event with null or empty parameters is never
                    // filtered.
                    if (eventParams != null && eventParams.bundle.size() != 0) {
                        String cis = event.params.bundle.getString("_cis");
                        if ("referrer broadcast".equals(cis) || "referrer API".equals(cis)) {
                            filtered = true;
                        }
                    }
                }

                if (filtered) {
                    service.service.getLogger().m.logWithArg(event.toString(), "Event has been filtered ");
                    z6.EventParams eventParams = event.params;
                    String origin = event.origin;
                    long timestamp = event.timestamp;
                    // The new event keeps the params, origin and timestamp and changes only the
                    // name, so the renamed event goes through the same EES and logging path.
                    event = new Event("_cmpx", eventParams, origin, timestamp);
                }

                AppMetadata info = (AppMetadata)this.payload;
                ConfigStorage storage = service.service.storage;
                MeasurementService.checkComponent(storage);
                // The EES path is taken only when storage reports a config for info.appId; otherwise
                // the event is logged unchanged at the end.
                if (storage.hasConfig(info.appId)) {
                    service.service.getLogger().o.logWithArg(info.appId, "EES config found for");
                    ConfigStorage storageCopy = service.service.storage;
                    MeasurementService.checkComponent(storageCopy);
                    String appId = info.appId;
                    // An empty appId skips the map lookup. eesConfig stays null, so the "EES not
                    // loaded" message is logged.
                    if (!TextUtils.isEmpty(appId)) {
                        eesConfig = (EesConfig) storageCopy.configs.get(appId);
                    }
                    LogChannel logger;
                    String logArg;
                    String logMsg;
                    if (eesConfig == null) {
                        logger = service.service.getLogger().o;
                        logArg = info.appId;
                        logMsg = "EES not loaded for";
                    } else {
                        try {
                            MeasurementService.checkComponent(service.service.utils);
                            HashMap map = MeasurementUtils.toMap(event.params.toBundle(), true);
                            // When NameMapper.map returns null, the event's own name is used.
                            String candidate = NameMapper.map(event.name, zb_2.A, zb_2.y);
                            String eventName = candidate != null ? candidate : event.name;
                            // If evaluate throws, applied stays false. The event then falls
                            // through to the "not applied" message and is logged unedited at the
                            // end.
                            applied = eesConfig.evaluate(new r6.EesEvent(eventName, event.timestamp, map));
                        } catch (EesException e) {
                            service.service.getLogger().g.logWithArgs(info.measurementAppId, event.name, "EES error. appId, eventName");
                        }
                        if (applied) {
                            MultiTypeHolder holder = eesConfig.outcome;
                            // When outcome.value differs from outcome.tag, the event is replaced
                            // by one built from outcome.value. Otherwise the original event is
                            // kept.
                            if (!((r6.EesEvent)holder.value).equals((r6.EesEvent)holder.tag)) {
                                service.service.getLogger().o.logWithArg(event.name, "EES edited event");
                                MeasurementService.checkComponent(service.service.utils);
                                event = MeasurementUtils.toEvent((r6.EesEvent)eesConfig.outcome.value);
                            }
                            service.service.checkReady();
                            service.service.logEvent(event, info);
                            // Each extra event in outcome.next is converted and logged after the
                            // main one, with the same metadata.
                            if (!((List)eesConfig.outcome.next).isEmpty()) {
                                for (r6.EesEvent item : (List<r6.EesEvent>)eesConfig.outcome.next) {
                                    service.service.getLogger().o.logWithArg(item.name, "EES logging created event");
                                    MeasurementService.checkComponent(service.service.utils);
                                    Event created = MeasurementUtils.toEvent(item);
                                    service.service.checkReady();
                                    service.service.logEvent(created, info);
                                }
                            }
                            // Returns early so the main event is not logged a second time at the
                            // end of the case.
                            return;
                        }
                        logger = service.service.getLogger().o;
                        logArg = event.name;
                        logMsg = "EES was not applied to event";
                    }
                    logger.logWithArg(logArg, logMsg);
                }
                // This line is reached when no config is reported, none is loaded, or EES was not
                // applied. The event, possibly renamed to _cmpx, is logged as it stands.
                service.service.checkReady();
                service.service.logEvent(event, info);
                return;
            }
            case 7:
                ((ServiceBinder)this.owner).service.checkReady();
                ((ServiceBinder)this.owner).service.logEventForApp((Event)this.target, (String)this.payload);
                return;
            case 8:
                ((ServiceBinder)this.owner).service.checkReady();
                // When target.getValue() is null, only its name goes to clearUserProperty; otherwise
                // the whole object goes to setUserProperty.
                if (((UserProperty)this.target).getValue() == null) {
                    ((ServiceBinder)this.owner).service.clearUserProperty(((UserProperty)this.target).name, (AppMetadata) this.payload);
                } else {
                    ((ServiceBinder)this.owner).service.setUserProperty((UserProperty)this.target, (AppMetadata)this.payload);
                }
                return;
            case 9: {
                // The whole lookup runs while holding target's monitor, which the notify() in
                // finally requires. A thread waiting on the AtomicReference is woken whether the
                // id was found, refused or failed.
                synchronized (target) {
                    // A RemoteException is only logged and leaves the reference's value unchanged
                    // before the waiter is notified.
                    try {
                        // Without analytics storage consent, the id is cleared in identity,
                        // settings and the shared reference instead of being fetched.
                        if (((ServiceClient) this.owner).getSettings().getConsent().isGranted()) {
                            RemoteService appInstanceService = ((ServiceClient)this.owner).service;
                            if (appInstanceService == null) {
                                ((ServiceClient)this.owner).getLogger().g.logMessage("Failed to get app instance id");
                            } else {
                                Preconditions.checkNotNull((AppMetadata) this.payload);
                                ((AtomicReference)this.target).set(appInstanceService.getAppInstanceId((AppMetadata) this.payload));
                                String instanceId = (String) ((AtomicReference)this.target).get();
                                if (instanceId != null) {
                                    ((ServiceClient)this.owner).getIdentity().setAppInstanceId(instanceId);
                                    ((ServiceClient)this.owner).getSettings().appInstanceId.set(instanceId);
                                }
                                ((ServiceClient)this.owner).G();
                            }
                        } else {
                            ((ServiceClient)this.owner).getLogger().l.logMessage("Analytics storage consent denied; will not get app instance id");
                            ((ServiceClient)this.owner).getIdentity().setAppInstanceId(null);
                            ((ServiceClient)this.owner).getSettings().appInstanceId.set(null);
                            ((AtomicReference)this.target).set(null);
                        }
                    } catch (RemoteException e) {
                        ((ServiceClient)this.owner).getLogger().g.logWithArg(e, "Failed to get app instance id");
                    } finally {
                        ((AtomicReference)this.target).notify();
                    }
                }
                return;
            }
            // Same lookup as case 9. The break statements leave the try, so finally still reports
            // the result to getDelivery().deliver with payload. appInstanceId is null after a
            // failure, denied consent or a missing service.
            case 10: {
                try {
                    if (((ServiceClient) this.owner).getSettings().getConsent().isGranted()) {
                        RemoteService appInstanceService = ((ServiceClient)this.owner).service;
                        if (appInstanceService == null ) {
                            ((ServiceClient)this.owner).getLogger().g.logMessage("Failed to get app instance id");
                            break;
                        }
                        Preconditions.checkNotNull((AppMetadata)this.target);
                        // Here target holds the AppMetadata, unlike case 9 where it is in payload.
                        // payload instead holds the ValueReceiver that gets the result in finally.
                        appInstanceId = appInstanceService.getAppInstanceId((AppMetadata)this.target);
                        if (appInstanceId != null) {
                            ((ServiceClient)this.owner).getIdentity().setAppInstanceId(appInstanceId);
                            ((ServiceClient)this.owner).getSettings().appInstanceId.set(appInstanceId);
                        }
                        ((ServiceClient)this.owner).G();
                        break;
                    }
                    ((ServiceClient)this.owner).getLogger().l.logMessage("Analytics storage consent denied; will not get app instance id");
                    ((ServiceClient)this.owner).getIdentity().setAppInstanceId(null);
                    ((ServiceClient)this.owner).getSettings().appInstanceId.set(null);
                    break;
                } catch (RemoteException e) {
                    ((ServiceClient)this.owner).getLogger().g.logWithArg(e, "Failed to get app instance id");
                } finally {
                    ((ServiceClient)this.owner).getDelivery().deliver(appInstanceId, (ValueReceiver)this.payload);
                }
                return;
            }
            case 11: { // send default event parameters to the service
                ServiceClient service = (ServiceClient) this.owner;
                RemoteService appInstanceService = service.service;
                // Without a bound service the parameters are dropped with a log line, and a
                // RemoteException below is likewise only logged.
                if (appInstanceService == null) {
                    service.getLogger().g.logMessage("Failed to send default event parameters to service");
                } else {
                    try {
                        Preconditions.checkNotNull((AppMetadata)this.target);
                        // payload is the Bundle of default parameters and target is the app
                        // metadata they belong to.
                        appInstanceService.setDefaultEventParameters((Bundle)this.payload, (AppMetadata)this.target);
                    } catch (RemoteException e) {
                        ((ServiceClient) this.owner).getLogger().g.logWithArg(e, "Failed to send default event parameters to service");
                    }
                }
                return;
            }
            // Any kind outside 0 to 11 lands here. The task logs that the last upload request was
            // processed, then reports the job with the given parameters as finished.
            default: { // AppMeasurementJobService
                JobServiceHelper service = (JobServiceHelper) this.target;
                MeasurementLogger logger =  (MeasurementLogger) this.payload;
                JobParameters params = (JobParameters) this.owner;
                service.getClass();
                logger.o.logMessage("AppMeasurementJobService processed last upload request.");
                ((JobServiceCallback)service.service).jobFinished(params);
                return;
            }
        }
    }

    /**
     * Fills the same slots as the four-argument constructor but in owner, target, payload order.
     * The final int does not affect any field.
     */
    public SessionTask(Object owner, Object target, Object payload, int kind, int marker) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Builds a kind-0 task. The session goes in target, its completeCallback in payload, and the
     * Integer in owner, which case 0 passes to getMediaInformationExecute.
     */
    public SessionTask(MediaInformationSession session, Integer owner) {
        this.kind = 0;
        this.target = session;
        this.payload = session.completeCallback;
        this.owner = owner;
    }
}
