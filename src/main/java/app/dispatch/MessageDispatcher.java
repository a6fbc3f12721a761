/*
 * Routes many unrelated callback interfaces through one class. Each instance pairs an integer kind
 * with a target object, and most interface methods switch on kind, cast target to the type that
 * kind expects and do that receiver's work. The cases cover key-event replies, location settings
 * and position updates, camera capture futures, image-reader arrivals, storage tasks run in a
 * critical section, future completers, token responses, Flutter host-API calls that register or
 * look up objects in an InstanceManager, and IME content commits. Instances share no state beyond
 * their two final fields. Each creator must pass a target whose runtime type matches the kind the
 * invoked method expects, or the cast throws ClassCastException when the callback fires.
 */
package app.dispatch;

import android.content.ClipData;
import android.content.Intent;
import android.hardware.camera2.CaptureRequest;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.camera.core.ImageProxy;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.camera.CameraControl;
import app.camera.CapturePipeline;
import app.camera.CompleterCallback;
import app.camera.EnumValueArrays;
import app.camera.FocusMeteringControl;
import app.camera.ZslControl;
import app.recorder.SurfaceOutputImpl;
import app.recorder.RunnableTask;
import app.recorder.SettableFutures;

import app.audio.AudioSource;

import bridge.AnalyzerFlutterApiImpl;
import bridge.CallbackHostApiImpl;
import bridge.CameraFlutterApiImpl;
import bridge.ConfigHostApiImpl;
import bridge.DisposeHostApiImpl;
import bridge.ErrorFlutterApiImpl;
import bridge.ExposureStateFlutterApiImpl;
import bridge.GeneratedApi;
import bridge.HostApis;
import bridge.ImageFlutterApiImpl;
import bridge.InstanceManager;
import bridge.MeteringHostApiImpl;
import bridge.MeteringResultHostApiImpl;
import bridge.ObserverFlutterApiImpl;
import bridge.ObserverHostApiImpl;
import bridge.QueryHostApiImpl;
import bridge.RecordingFlutterApiImpl;
import bridge.ReplyChannel;
import bridge.SettingsHostApiImpl;
import bridge.StateCheck;
import bridge.StrategyHostApiImpl;
import bridge.ZoomStateFlutterApiImpl;

import camera.CameraSession;
import camera.CaptureException;
import app.core.Logger;
import camera.MeteringResult;
import camera.Result;
import camera.config.RequestStartWaiter;
import camera.impl.CaptureConfig;
import camera.impl.FocusState;
import camera.impl.ImageReaderProxy;
import camera.impl.ImmutableOptions;
import camera.impl.LiveObservable;
import camera.impl.MutableOptions;
import camera.interop.Camera2Config;
import camera.observable.Observable;
import camera.processing.ImageSink;
import camera.resolution.SelectionStrategy;
import camera.state.SourceState;

import channel.MessageChannel;
import channel.Messenger;
import channel.ReplyCallback;

import components.ComponentContainer;
import components.ComponentFactory;

import com.google.common.util.concurrent.ListenableFuture;

import executors.CameraExecutors;

import firebase.BindConnection;
import firebase.RpcClient;
import firebase.ServiceStarter;
import firebase.WakefulIntents;

import futures.AsyncFunction;
import futures.Futures;

import geolocation.LocationClient;
import geolocation.LocationServiceHandler;
import geolocation.LocationServiceListener;
import geolocation.PositionChangedCallback;

import geolocator.ErrorCallback;
import geolocator.ErrorCodes;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import keyboard.KeyboardManager;

import locationsettings.SettingsResponse;
import locationsettings.SettingsResult;
import locationsettings.SettingsStates;

import messaging.JsonMessageChannel;

import runnables.IndexedRunnable;

import scheduling.Uploader;
import scheduling.WorkInitializer;

import storage.EventCleanup;
import storage.HealthMetricsLoader;

import support.ReplyTarget;

import sync.SynchronizationGuard;

import tasks.Continuation;
import tasks.OnCompleteListener;
import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.Task;

import transport.TransportContext;

import video.Recorder;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared callback implementation: {@code kind} selects the behaviour and {@code target} holds the receiver.
 */
public final class MessageDispatcher
        implements JsonMessageChannel.Reply,
        MessageChannel.MessageHandler,
        GeneratedApi.InstanceManagerHostApi,
        ReplyChannel.Reply,
        MessageChannel.CallHandler,
        ComponentFactory,
        CallbackToFutureAdapter.Resolver,
        Observable.Observer,
        Result.CallbackReceiver,
        InputConnectionCompat.OnCommitContentListener,
        OnCompleteListener,
        OnFailureListener,
        OnSuccessListener,
        SynchronizationGuard.CriticalSection,
        Continuation,
        AsyncFunction,
        ImageReaderProxy.OnImageAvailableListener {

    /**
     * Selector read by each switch; one number means different things in different methods (20 is
     * RecordingFlutterApiImpl in reply() but EventCleanup in run()), and setCallback, fetchToken,
     * onFailure and onCommitContent ignore it.
     */
    public final int kind;
    /**
     * Receiver for the chosen kind, cast at use. It is never reassigned, but the object it refers
     * to may be mutated by the cases below.
     */
    public final Object target;

    /**
     * Stores the pair without checking it, so a mismatched kind and target only surfaces as a cast
     * failure when a callback runs.
     */
    public MessageDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void reply(Object arg) {
        switch (kind) {
            case 3: {
                // For key events the target is itself a MessageDispatcher, and the keyboard
                // responder callback is that inner dispatcher's target, hence the double unwrap
                // below.
                JsonMessageChannel.Reply callback = (JsonMessageChannel.Reply) target;
                boolean handled = false;
                // A null reply leaves handled false, so the key is reported as not handled by the
                // framework side.
                if (arg != null) {
                    try {
                        // A JSON object missing "handled" or holding a non-boolean there throws
                        // JSONException; it is logged and handled keeps its false default.
                        handled = ((JSONObject) arg).getBoolean("handled");
                    } catch (JSONException e) {
                        Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
                    }
                }
                ((KeyboardManager.ChannelResponder.Callback) (KeyboardManager.Responder.OnHandledCallback) ((MessageDispatcher) callback).target).onHandled(handled);
                return;
            }
            // The Flutter reply kinds ignore arg and only call getClass() on the cast target,
            // which throws if the target is null or of the wrong type and otherwise has no effect.
            case 6:
                ((ReplyTarget) (GeneratedApi.CameraInfoFlutterApi.Reply) target).getClass();
                return;
            case 9:
                ((ReplyTarget) (AnalyzerFlutterApiImpl) target).getClass();
                return;
            case 10:
                ((ReplyTarget) (CameraFlutterApiImpl) target).getClass();
                return;
            case 11:
                ((ReplyTarget) (ExposureStateFlutterApiImpl) target).getClass();
                return;
            case 12:
                ((ReplyTarget) (ErrorFlutterApiImpl) target).getClass();
                return;
            case 13:
                ((ReplyTarget) (ImageFlutterApiImpl) target).getClass();
                return;
            case 14:
                ((ReplyTarget) (GeneratedApi.CameraStateFlutterApi.Reply) target).getClass();
                return;
            case 16:
                ((ReplyTarget) (GeneratedApi.ExposureFlutterApi.Reply) target).getClass();
                return;
            case 17:
                ((ReplyTarget) (ObserverFlutterApiImpl) target).getClass();
                return;
            case 20:
                ((ReplyTarget) (RecordingFlutterApiImpl) target).getClass();
                return;
            case 22:
                ((ReplyTarget) (GeneratedApi.PlaneFlutterApi.Reply) target).getClass();
                return;
            case 24:
                ((ReplyTarget) (ZoomStateFlutterApiImpl) target).getClass();
                return;
            case 26:
                ((ReplyTarget) (GeneratedApi.RecordingEventFlutterApi.Reply) target).getClass();
                return;
            // Any kind not listed, including unexpected numbers, falls here and expects a
            // ZoomFlutterApi reply target.
            default:
                ((ReplyTarget) (GeneratedApi.ZoomFlutterApi.Reply) target).getClass();
                return;
        }
    }

    @Override
    public void onResult(Object arg) {
        // Kind 1 hands a match-faces result to the host's callback and kind 16 forwards the
        // location. Every other kind restarts updates with the client's stored locationOptions
        // without reading the settings response.
        switch (kind) {
            case 1:
                ((app.json.ResultCallback) target).onMatchFacesResult((result.ResultData) arg);
                return;
            case 16:
                ((PositionChangedCallback) target).onPositionChanged((Location) arg);
                return;
            default: {
                LocationClient client = (LocationClient) target;
                // The cast still runs, so an argument that is not a SettingsResponse throws
                // ClassCastException before updates restart.
                SettingsResponse response = (SettingsResponse) arg;
                client.startUpdates(client.locationOptions);
                return;
            }
        }
    }

    @Override
    public ListenableFuture apply(Object arg) {
        ListenableFuture result;
        switch (kind) {
            case 0: {
                CapturePipeline.ConvergenceTask handler = (CapturePipeline.ConvergenceTask) target;
                Boolean cameraActive = (Boolean) arg;
                handler.getClass();
                // A null or false flag yields an already completed null future, so the chain
                // continues at once without waiting on capture results.
                if (Boolean.TRUE.equals(cameraActive)) {
                    // The wait length comes from this task's own checkTimeout; the listener is
                    // registered with the camera control and its future becomes the result, so the
                    // caller waits on whatever that listener resolves.
                    long addedDelay = handler.checkTimeout;
                    CameraControl camera = handler.cameraControl;
                    StateCheck check = new StateCheck(0);
                    Set<FocusState> focusStates = CapturePipeline.FOCUS_STATES;
                    CapturePipeline.ResultListener listener = new CapturePipeline.ResultListener(addedDelay, check);
                    camera.addCaptureResultListener(listener);
                    result = listener.future;
                } else {
                    result = Futures.immediateFuture(null);
                }
                break;
            }

            case 1: {
                CapturePipeline.TorchTask handler = (CapturePipeline.TorchTask) target;
                Void ignored = (Void) arg;
                // Unlike kind 0 this always registers a listener, uses the class constant timeout
                // and passes StateCheck(1) rather than StateCheck(0).
                long addedDelay = CapturePipeline.TorchTask.CHECK_TIMEOUT;
                CameraControl camera = handler.cameraControl;
                StateCheck check = new StateCheck(1);
                Set<FocusState> focusStates = CapturePipeline.FOCUS_STATES;
                CapturePipeline.ResultListener listener = new CapturePipeline.ResultListener(addedDelay, check);
                camera.addCaptureResultListener(listener);
                result = listener.future;
                break;
            }

            default: {
                CameraSession recorder = (CameraSession) target;
                Void ignored = (Void) arg;
                SourceState nextState = SourceState.INACTIVE;
                // Returns the session's existing close future, so the next step waits until that
                // future completes.
                result = recorder.closeFuture;
                break;
            }
        }
        return result;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy reader) {
        switch (kind) {
            case 0: {
                ZslControl capture = (ZslControl) target;
                capture.getClass();
                try {
                    // A null image means nothing is ready yet and is ignored without queueing
                    // anything.
                    ImageProxy image = reader.acquireLatestImage();
                    if (image != null) {
                        capture.imageQueue.enqueue(image);
                    }
                } catch (IllegalStateException e) {
                    Logger.error("ZslControlImpl",
                            android.support.v4.media.b_2.builder("Failed to acquire latest image IllegalStateException = ")
                            .append(e.getMessage()).toString());
                }
                return;
            }

            case 1: {
                androidx.camera.core.MetadataImageReader pipe = (androidx.camera.core.MetadataImageReader) target;
                // The counter is only changed under pipe.lock, so code reading it under the same
                // lock sees each arrival counted once.
                synchronized (pipe.lock) {
                    pipe.unacquiredAvailableImageCount++;
                }
                // imageIncoming(reader) runs after the synchronized block, so the lock on pipe.lock is not held
                // while the reader is handled.
                pipe.imageIncoming(reader);
                return;
            }

            default: {
                ImageSink pipe = (ImageSink) target;
                pipe.getClass();
                try {
                    // Every outcome reaches the sink exactly once: an image goes to onImage, a
                    // null image to onError with no cause, and an IllegalStateException to onError
                    // carrying that exception.
                    ImageProxy image = reader.acquireLatestImage();
                    if (image != null) {
                        pipe.onImage(image);
                    } else {
                        pipe.onError(new CaptureException("Failed to acquire latest image", null));
                    }
                } catch (IllegalStateException e) {
                    pipe.onError(new CaptureException("Failed to acquire latest image", e));
                }
                return;
            }
        }
    }

    @Override
    public Object run() {
        switch (kind) {
            case 20:
                return ((EventCleanup) target).cleanUp();
            case 21:
                ((Uploader) target).metricsStore.resetMetrics();
                return null;
            case 22:
                return ((HealthMetricsLoader) target).load();
            default: {
                WorkInitializer handler = (WorkInitializer) target;
                // Each active context loaded from the event store is handed to the scheduler with
                // the same argument 1; an empty list schedules nothing.
                for (TransportContext context : handler.eventStore.loadActiveContexts()) {
                    handler.scheduler.schedule(context, 1);
                }
                return null;
            }
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer cb) {
        switch (kind) {
            case 0: {
                CameraControl camera = (CameraControl) target;
                // The completer travels inside the runnable and is resolved on the camera
                // executor, not on the calling thread.
                camera.executor.execute(new IndexedRunnable(camera, 2, cb));
                return "updateSessionConfigAsync";
            }
            case 1: {
                CapturePipeline.AePreCaptureTask handler = (CapturePipeline.AePreCaptureTask) target;
                FocusMeteringControl fc = handler.cameraControl.focusMeteringControl;
                if (!fc.active) {
                    // An inactive focus-metering control fails the future immediately with "Camera
                    // is not active." and no request is sent.
                    android.support.v4.media.b_2.failWith("Camera is not active.", cb);
                } else {
                    CaptureConfig.Builder builder = new CaptureConfig.Builder();
                    builder.templateType = fc.template;
                    builder.repeating = true;
                    MutableOptions config = MutableOptions.create();
                    CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
                    // In Camera2 the value 1 of CONTROL_AE_PRECAPTURE_TRIGGER is
                    // CONTROL_AE_PRECAPTURE_TRIGGER_START.
                    Integer trigger = 1;
                    config.insertOption(Camera2Config.createOption(key), trigger);
                    builder.addImplementationOptions(new Camera2Config(ImmutableOptions.from(config)));
                    // The completer is attached to this request's capture callbacks, so its
                    // outcome follows how the submitted request ends.
                    builder.addCameraCaptureCallback(new CompleterCallback(cb));
                    fc.cameraControl.submitCaptureRequests(Collections.singletonList(builder.build()));
                }
                // The pipeline flag is set after both branches, including when the camera was
                // inactive and the future already failed.
                handler.pipelineState.aePreCaptureTriggered = true;
                return "AePreCapture";
            }
            case 2: {
                CapturePipeline.ResultListener task = (CapturePipeline.ResultListener) target;
                // Only stores the completer; the result listener resolves it later when its check
                // is met.
                task.completer = cb;
                return "waitFor3AResult";
            }
            case 3: {
                CapturePipeline.TorchTask task = (CapturePipeline.TorchTask) target;
                // The torch control receives the completer and resolves it when enabling finishes.
                task.cameraControl.torchControl.enableTorch(cb, true);
                return "TorchOn";
            }
            case 4: {
                FocusMeteringControl fc = (FocusMeteringControl) target;
                // Cancellation runs on the focus-metering executor with the completer carried in
                // the runnable.
                fc.executor.execute(new IndexedRunnable(fc, 10, cb));
                return "cancelFocusAndMetering";
            }
            case 5: {
                RequestStartWaiter task = (RequestStartWaiter) target;
                task.completer = cb;
                // The label embeds the waiter's toString so concurrent waits can be told apart in
                // debug output.
                return "WaitForRepeatingRequestStart[" + task + "]";
            }
            case 6: {
                LiveObservable executor = (LiveObservable) target;
                executor.getClass();
                // The fetch runs on the main thread. The label captures uptimeMillis at attach
                // time, so two attaches at different moments get different labels.
                CameraExecutors.mainThreadExecutor().execute(new IndexedRunnable(executor, 25, cb));
                return executor + " [fetch@" + SystemClock.uptimeMillis() + "]";
            }
            case 7: {
                ListenableFuture future = (ListenableFuture) target;
                // The completer follows the target future's outcome through Futures.propagate on
                // the direct executor, with false as its boolean argument.
                Futures.propagate(false, future, cb, CameraExecutors.directExecutor());
                return "nonCancellationPropagating[" + future + "]";
            }
            case 8: {
                SettableFutures.Settable result = (SettableFutures.Settable) target;
                result.completer = cb;
                // The label uses this future's hashCode to tell instances apart.
                return android.support.v4.media.b_2.builder("SettableFuture hashCode: ").append(result.hashCode()).toString();
            }
            case 9: {
                SurfaceOutputImpl handler = (SurfaceOutputImpl) target;
                // Stored so a later close of the surface output can complete the future.
                handler.closeCompleter = cb;
                return "SurfaceOutputImpl close future complete";
            }
            default: {
                AudioSource source = (AudioSource) target;
                // Release runs on the audio source's executor, which resolves the completer there.
                source.executor.execute(new RunnableTask(source, 11, cb));
                return "AudioSource-release";
            }
        }
    }

    @Override
    public Object fetchToken(Task completeFn) {
        try {
            RpcClient it = (RpcClient) target;
            it.getClass();
            // A failed task surfaces here as the exception from getResultOrThrow, which falls into
            // the catch below.
            Bundle response = (Bundle) completeFn.getResultOrThrow(IOException.class);
            if (response == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            String token = response.getString("registration_id");
            if (token != null) {
                return token;
            }
            token = response.getString("unregistered");
            if (token != null) {
                return token;
            }
            String error = response.getString("error");
            // The reset marker maps to its own message; for example a bundle with error "RST"
            // throws IOException("INSTANCE_ID_RESET"), while error "X" throws IOException("X").
            if ("RST".equals(error)) {
                throw new IOException("INSTANCE_ID_RESET");
            }
            if (error != null) {
                throw new IOException(error);
            }
            // A bundle with none of the three keys is logged with a fresh stack trace and reported
            // as SERVICE_NOT_AVAILABLE, the same as a null bundle.
            Log.w("FirebaseMessaging", "Unexpected response: " + response, new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        } catch (Throwable t) {
            // Every throwable, including the IOExceptions thrown above, leaves unchanged through
            // rethrowUnchecked, so callers get the original checked IOException although the
            // signature does not declare it.
            throw rethrowUnchecked(t);
        }
    }

    @Override
    public void handleCall(Object input, ReplyCallback output) {
        ArrayList<Object> wrapped;

        switch (kind) {
            case 7: {
                GeneratedApi.ObserverHostApi instance = (GeneratedApi.ObserverHostApi) target;
                wrapped = new ArrayList<>();
                ArrayList<Object> args = (ArrayList<Object>) input;
                // Arguments are read through Number so an Integer or a Long from the codec both
                // become a Long; a null stays null.
                Number idArg = (Number) args.get(0);
                try {
                    Long id = idArg == null ? null : idArg.longValue();
                    ObserverHostApiImpl typed = (ObserverHostApiImpl) instance;
                    InstanceManager table = typed.instanceManager;
                    ObserverHostApiImpl.Proxy proxy = typed.proxy;
                    Messenger messenger = typed.messenger;
                    proxy.getClass();
                    ObserverHostApiImpl.FlutterObserver handler = new ObserverHostApiImpl.FlutterObserver(messenger, table);
                    // The new observer is stored under the caller's id so later calls can find it
                    // by that identifier.
                    table.addInstance(id, handler);
                    wrapped.add(0, null);
                } catch (Throwable t) {
                    wrapped = GeneratedApi.wrapError(t);
                }
                output.send(wrapped);
                break;
            }

            case 8: {
                GeneratedApi.StrategyHostApi instance = (GeneratedApi.StrategyHostApi) target;
                wrapped = new ArrayList<>();
                ArrayList<Object> args = (ArrayList<Object>) input;
                Number idArg = (Number) args.get(0);
                Number capacityArg = (Number) args.get(1);
                Number batchArg = (Number) args.get(2);
                try {
                    Long id = idArg == null ? null : idArg.longValue();
                    Long capacity = capacityArg == null ? null : capacityArg.longValue();
                    Long batch = batchArg == null ? null : batchArg.longValue();
                    StrategyHostApiImpl typed = (StrategyHostApiImpl) instance;
                    InstanceManager table = typed.instanceManager;
                    typed.proxy.getClass();
                    // A null capacity or batch throws NullPointerException inside the try and
                    // comes back as an error reply. Values are narrowed with intValue, so a
                    // capacity of 4294967301 (2^32 + 5) becomes 5.
                    SelectionStrategy handler = new SelectionStrategy(capacity.intValue(), batch.intValue());
                    table.addInstance(id, handler);
                    wrapped.add(0, null);
                } catch (Throwable t) {
                    wrapped = GeneratedApi.wrapError(t);
                }
                output.send(wrapped);
                break;
            }

            case 15: {
                GeneratedApi.ConfigHostApi instance = (GeneratedApi.ConfigHostApi) target;
                wrapped = new ArrayList<>();
                ArrayList<Object> args = (ArrayList<Object>) input;
                Number idArg = (Number) args.get(0);
                Map<String, Object> channels = (Map<String, Object>) args.get(1);
                try {
                    Long id = idArg == null ? null : idArg.longValue();
                    ConfigHostApiImpl typed = (ConfigHostApiImpl) instance;
                    typed.create(id, channels);
                    wrapped.add(0, null);
                } catch (Throwable t) {
                    wrapped = GeneratedApi.wrapError(t);
                }
                output.send(wrapped);
                break;
            }

            case 18: {
                GeneratedApi.SettingsHostApi instance = (GeneratedApi.SettingsHostApi) target;
                wrapped = new ArrayList<>();
                ArrayList<Object> args = (ArrayList<Object>) input;
                Number idArg = (Number) args.get(0);
                // Enum indices are mapped through EnumValueArrays tables, and null maps to 0.
                // These lookups run before the try, so a bad index or type throws out of
                // handleCall with no reply sent.
                int roleCode = args.get(1) == null ? 0 : EnumValueArrays.of(6)[((Integer) args.get(1)).intValue()];
                int policy = args.get(2) == null ? 0 : EnumValueArrays.of(4)[((Integer) args.get(2)).intValue()];
                try {
                    Long id = idArg == null ? null : idArg.longValue();
                    SettingsHostApiImpl typed = (SettingsHostApiImpl) instance;
                    typed.create(id, roleCode, policy);
                    wrapped.add(0, null);
                } catch (Throwable t) {
                    wrapped = GeneratedApi.wrapError(t);
                }
                output.send(wrapped);
                break;
            }

            case 19: {
                GeneratedApi.MeteringHostApi instance = (GeneratedApi.MeteringHostApi) target;
                wrapped = new ArrayList<>();
                ArrayList<Object> args = (ArrayList<Object>) input;
                Number idArg = (Number) args.get(0);
                List items = (List) args.get(1);
                Boolean flag = (Boolean) args.get(2);
                try {
                    Long id = idArg == null ? null : idArg.longValue();
                    MeteringHostApiImpl typed = (MeteringHostApiImpl) instance;
                    // The list and flag are passed as received, so either may be null when it
                    // reaches create.
                    typed.create(id, items, flag);
                    wrapped.add(0, null);
                } catch (Throwable t) {
                    wrapped = GeneratedApi.wrapError(t);
                }
                output.send(wrapped);
                break;
            }

            case 21: {
                GeneratedApi.MeteringResultHostApi instance = (GeneratedApi.MeteringResultHostApi) target;
                wrapped = new ArrayList<>();
                ArrayList<Object> args = (ArrayList<Object>) input;
                Number idArg = (Number) args.get(0);
                try {
                    Long id = idArg == null ? null : idArg.longValue();
                    MeteringResultHostApiImpl typed = (MeteringResultHostApiImpl) instance;
                    MeteringResultHostApiImpl.Proxy proxy = typed.proxy;
                    InstanceManager table = typed.instanceManager;
                    // If no object is registered under the id and the lookup yields null, reading
                    // successful throws NullPointerException and is sent back as an error reply.
                    MeteringResult obj = (MeteringResult) table.getInstance(id);
                    proxy.getClass();
                    wrapped.add(0, Boolean.valueOf(obj.successful));
                } catch (Throwable t) {
                    wrapped = GeneratedApi.wrapError(t);
                }
                output.send(wrapped);
                break;
            }

            case 23: {
                GeneratedApi.InstanceManagerHostApi instance = (GeneratedApi.InstanceManagerHostApi) target;
                wrapped = new ArrayList<>();
                try {
                    // The target here is a MessageDispatcher wrapping HostApis. The input is
                    // ignored and all four tables are cleared, dropping every registered object,
                    // identifier and callback.
                    HostApis typed = (HostApis) ((MessageDispatcher) instance).target;
                    InstanceManager table = typed.instanceManager;
                    table.instances.clear();
                    table.identifiers.clear();
                    table.strongInstances.clear();
                    table.callbacks.clear();
                    wrapped.add(0, null);
                } catch (Throwable t) {
                    wrapped = GeneratedApi.wrapError(t);
                }
                output.send(wrapped);
                break;
            }

            case 25: {
                GeneratedApi.DisposeHostApi instance = (GeneratedApi.DisposeHostApi) target;
                wrapped = new ArrayList<>();
                ArrayList<Object> args = (ArrayList<Object>) input;
                Number idArg = (Number) args.get(0);
                try {
                    Long id = idArg == null ? null : idArg.longValue();
                    DisposeHostApiImpl typed = (DisposeHostApiImpl) instance;
                    InstanceManager table = typed.instanceManager;
                    // Unboxing a null id throws NullPointerException inside the try, so it becomes
                    // an error reply.
                    long longValue = id;
                    table.assertNotClosed();
                    // Only the strong reference is removed; the instance and identifier tables are
                    // left untouched by this call.
                    table.strongInstances.remove(Long.valueOf(longValue));
                    wrapped.add(0, null);
                } catch (Throwable t) {
                    wrapped = GeneratedApi.wrapError(t);
                }
                output.send(wrapped);
                break;
            }

            case 28: {
                GeneratedApi.CallbackHostApi instance = (GeneratedApi.CallbackHostApi) target;
                wrapped = new ArrayList<>();
                ArrayList<Object> args = (ArrayList<Object>) input;
                Number idArg = (Number) args.get(0);
                try {
                    Long id = idArg == null ? null : idArg.longValue();
                    CallbackHostApiImpl typed = (CallbackHostApiImpl) instance;
                    InstanceManager table = typed.instanceManager;
                    CallbackHostApiImpl.Proxy proxy = typed.proxy;
                    Messenger messenger = typed.messenger;
                    proxy.getClass();
                    CallbackHostApiImpl.FlutterCallback handler = new CallbackHostApiImpl.FlutterCallback<>(messenger, table);
                    table.addInstance(id, handler);
                    wrapped.add(0, null);
                } catch (Throwable t) {
                    wrapped = GeneratedApi.wrapError(t);
                }
                output.send(wrapped);
                break;
            }

            default: {
                GeneratedApi.QueryHostApi instance = (GeneratedApi.QueryHostApi) target;
                wrapped = new ArrayList<>();
                ArrayList<Object> args = (ArrayList<Object>) input;
                Number idArg = (Number) args.get(0);
                try {
                    Long id = idArg == null ? null : idArg.longValue();
                    QueryHostApiImpl typed = (QueryHostApiImpl) instance;
                    // The query result is sent as element 0 of the reply.
                    wrapped.add(0, typed.query(id));
                } catch (Throwable t) {
                    wrapped = GeneratedApi.wrapError(t);
                }
                output.send(wrapped);
                break;
            }
        }
    }

    @Override
    public void handleResponse(Task responseTask) {
        switch (kind) {
            case 15: {
                LocationServiceListener request = (LocationServiceListener) target;
                if (!responseTask.isSuccessful()) {
                    LocationServiceHandler handler = (LocationServiceHandler) request;
                    ErrorCodes error = ErrorCodes.locationServicesDisabled;
                    // A failed settings check and a null response both report
                    // locationServicesDisabled to the pending result.
                    handler.result.error(error.toString(), error.toDescription(), null);
                    break;
                }
                SettingsResponse settingsResponse = (SettingsResponse) responseTask.getResult();
                if (settingsResponse != null) {
                    SettingsStates status = ((SettingsResult) settingsResponse.result).states;
                    boolean granted = status != null && status.locationPresent;
                    boolean visible = status != null && status.locationUsable;
                    LocationServiceHandler handler = (LocationServiceHandler) request;
                    // Either flag suffices: locationPresent false with locationUsable true reports
                    // true, and null states report false.
                    handler.onLocationServiceResult(granted || visible);
                } else {
                    LocationServiceHandler handler = (LocationServiceHandler) request;
                    ErrorCodes error = ErrorCodes.locationServicesDisabled;
                    handler.result.error(error.toString(), error.toDescription(), null);
                }
                break;
            }

            case 27:
                WakefulIntents.complete((Intent) target);
                break;

            case 28: {
                BindConnection.PendingRequest callback = (BindConnection.PendingRequest) target;
                int result = ServiceStarter.SUCCESS;
                // The pending bind request's completion is resolved with null; the local result
                // value is not passed anywhere.
                callback.completion.trySetResult(null);
                break;
            }

            default:
                ((ScheduledFuture<?>) target).cancel(false);
                break;
        }
    }

    /**
     * Ignores kind; the target must be a Recorder, and the callback replaces any previously stored
     * one.
     */
    @Override
    public void setCallback(Result.Callback callback) {
        ((Recorder) target).resultCallback = callback;
    }

    @Override
    public Object getValue(ComponentContainer key) {
        switch (kind) {
            case 0:
                return target;
            default:
                return target;
        }
    }

    @Override
    public void onFailure(Exception error) {
        ErrorCallback callback = (ErrorCallback) target;
        Log.e("Geolocator", "Error trying to get last the last known GPS location");
        if (callback != null) {
            callback.onError(ErrorCodes.errorWhileAcquiringPosition);
        }
    }

    /**
     * Hands IME-committed content to the target view through the receive-content path, returning
     * true only when the view consumes all of it.
     */
    public boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle extras) {
        View targetView = (View) target;
        // Flag bit 1 is InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION; from API 25
        // the read permission must be requested before the URI is used, and failing to get it
        // rejects the commit.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                info.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable token = (Parcelable) info.unwrap();
            if (extras == null) {
                extras = new Bundle();
            } else {
                // The extras are copied before the token is added, so the caller's Bundle is not
                // modified.
                extras = new Bundle(extras);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", token);
        }

        ClipData clipData = new ClipData(info.getDescription(), new ClipData.Item(info.getContentUri()));
        ContentInfoCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            // Both branches pass source 2, which is ContentInfoCompat.SOURCE_INPUT_METHOD.
            builder = new ContentInfoCompat.Builder(clipData, 2);
        } else {
            builder = new ContentInfoCompat.Builder(clipData, 2);
        }
        builder.setLinkUri(info.getLinkUri());
        builder.setExtras(extras);
        // performReceiveContent returns the part the view did not consume; null means everything
        // was accepted, so the method returns true.
        return ViewCompat.performReceiveContent(targetView, builder.build()) == null;
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so no ClassCastException occurs and the original
        // throwable propagates; the RuntimeException return type only lets callers write throw
        // rethrowUnchecked(t).
        throw (T) thrown;
    }

}
