/*
 * Lets one Runnable type carry many different deferred calls by pairing a kind code with a target
 * object and an argument. The constructor stores the three values. When run executes, it switches
 * on kind, casts target and argument to the types that case expects, and makes one call or one
 * small state change. The cases touch recorder, audio source, encoder, surface and registry
 * objects. Case 20 builds a new task of kind 21 and posts it to the encoder's executor, so one
 * task can chain into another. If the stored objects do not match the types a case expects, that
 * case fails with ClassCastException when run.
 */
package app.recorder;

import android.graphics.Typeface;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import android.support.v4.media.b_2;

import app.audio.AudioSource;
import app.audio.AudioSource.AudioSourceCallback;
import app.audio.AudioSourceException;
import app.buffer.PacketBuffer;
import app.camera.EnumValueArrays;
import kotlin.jvm.internal.Intrinsics;
import app.common.DelayedTask;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import app.core.Logger;
import app.core.SurfaceOutputEvent;
import app.dispatch.MessageDispatcher;
import app.encoder.Callback;
import app.encoder.EncoderSession;
import app.encoder.EventSink;
import app.encoder.FrameListener;
import app.encoder.OutputEvent;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Consumer;
import app.recorder.RecordingSession.Listener;
import app.requests.RequestHost;
import app.requests.RequestHost.RequestOp;
import app.requests.RequestHostImpl;
import app.session.Registry;
import app.session.ResourcePool;
import app.session.Session;
import androidx.fragment.app.strictmode.FragmentStrictMode.Policy;
import androidx.fragment.app.strictmode.Violation;
import app.video.Recorder;
import app.video.RecorderStopper;
import app.video.ScopedListener;
import app.video.SourceEvent;
import app.video.SurfaceSink;
import app.video.VideoSource;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

// Runs one of several small tasks, selected by kind, on a target and an argument.
public final class RunnableTask implements Runnable {
    /**
     * Chooses the switch case in run; kinds with no case of their own fall to the default branch.
     */
    public final int kind;

    /**
     * Object acted upon; its expected type depends on kind, and it is cast only when run executes,
     * not at construction.
     */
    public final Object target;

    /**
     * Second value for the call, also cast per kind; depending on the case it is a payload, a
     * callback to complete, or a listener to remove.
     */
    public final Object arg;
    /**
     * Every case ends in a return or a throw, so no case falls through into the next one.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                RecordingSession session = (RecordingSession) this.target;
                Listener listener = (Listener) this.arg;
                session.listeners.add(listener);
                return;
            }
            case 1: {
                SurfaceOutputImpl surfaceOutput = (SurfaceOutputImpl) this.target;
                AtomicReference eventListener = (AtomicReference) this.arg;
                ((Consumer) eventListener.get()).accept(new SurfaceOutputEvent(surfaceOutput));
                return;
            }
            case 4: {
                Recorder recorder = (Recorder) this.target;
                FrameListener frameListener = (FrameListener) this.arg;
                // The listener is not called here; it is wrapped in a DelayedTask with the value
                // 20 and handed to the recorder's own executor.
                recorder.executor.execute(new DelayedTask(20, frameListener));
                return;
            }
            case 5: {
                Recorder recorder = (Recorder) this.target;
                VideoSource.SourceState newState = (VideoSource.SourceState) this.arg;
                // The old state is captured before it is overwritten, so a repeated report of the
                // same state is only logged and no stop or cancel is taken.
                VideoSource.SourceState oldState = recorder.videoSourceState;
                recorder.videoSourceState = newState;
                if (oldState != newState) {
                Logger.debug("Recorder", "Video source has transitioned to state: " + newState);
                if (newState == VideoSource.SourceState.INACTIVE) {
                    // With no source reference the stop finishes at once with false; otherwise a
                    // stop is marked pending and, if a session is still running, that session is
                    // sent code 4 through dispatchSession.
                    if (recorder.sourceRef == null) {
                        recorder.finishStop(false);
                    } else {
                        recorder.stopRequested = true;
                        Recorder.RecorderSession recorderSession = recorder.activeSession;
                        if (recorderSession != null && !recorderSession.isFinished()) {
                            recorder.dispatchSession(recorder.activeSession, 4, null);
                        }
                    }
                } else if (newState == VideoSource.SourceState.ACTIVE_NON_STREAMING) {
                    // Reaching ACTIVE_NON_STREAMING calls off a pending stop; cancel(false) does
                    // not interrupt a running task and returns false if the future already
                    // finished or was cancelled, so the encoder is released only when the pending
                    // stop was really cancelled.
                    Future future = recorder.stopFuture;
                    if (future != null && future.cancel(false)) {
                        EncoderSession encoderSession = recorder.encoder;
                        if (encoderSession != null) {
                            Recorder.releaseEncoder(encoderSession);
                        }
                    }
                }
                } else {
                Logger.debug("Recorder", "Video source transitions to the same state: " + newState);
                }
                return;
            }
            case 6: {
                Recorder.RecorderSession recorderSession = (Recorder.RecorderSession) this.target;
                SourceEvent sourceEvent = (SourceEvent) this.arg;
                // The consumer is fetched from the session at run time, so the event goes to
                // whichever consumer the session holds when the task runs.
                Consumer eventConsumer = recorderSession.getEventConsumer();
                eventConsumer.accept(sourceEvent);
                return;
            }
            case 7: {
                RecorderStopper stopper = (RecorderStopper) this.target;
                Session session = (Session) this.arg;
                // Identity comparison: a task queued for an earlier session does nothing once the
                // stopper holds a different session.
                if (session == stopper.session) {
                    stopper.onStopped();
                    return;
                }
                return;
            }
            case 8: {
                ScopedListener scopedListener = (ScopedListener) this.target;
                ResourcePool.PoolOwner poolOwner = (ResourcePool.PoolOwner) this.arg;
                // The listener is removed from both the pool's list and the owner's observers;
                // removing it from only one would leave it registered in the other.
                poolOwner.pool.scopedListeners.remove(scopedListener);
                poolOwner.observers.remove(scopedListener);
                return;
            }
            case 9: {
                SurfaceSink surfaceSink = (SurfaceSink) this.target;
                Surface surface = (Surface) this.arg;
                surfaceSink.delegate.setSurface(surface);
                return;
            }
            case 10: {
                AudioSource audioSource = (AudioSource) this.target;
                PacketBuffer packetBuffer = (PacketBuffer) this.arg;
                // Index 0 or 1 installs the buffer, index 2 fails with AssertionError, and any
                // other index returns without change.
                switch (EnumValueArrays.indexOf(audioSource.state)) {
                    case 0:
                    case 1:
                        // Reference comparison skips setCurrentBuffer when the same buffer object
                        // is offered again.
                        if (audioSource.currentBuffer != packetBuffer) {
                            audioSource.setCurrentBuffer(packetBuffer);
                        }
                        return;
                    case 2:
                        throw new AssertionError("AudioSource is released");
                    default:
                        return;
                }
            }
            case 11: {
                AudioSource audioSource = (AudioSource) this.target;
                Completer completerCallback = (Completer) this.arg;
                try {
                    // Only indices 0 and 1 release anything; for any other index the completer
                    // still gets null, so repeating the call succeeds without work.
                    switch (EnumValueArrays.indexOf(audioSource.state)) {
                        case 0:
                        case 1:
                            // These steps run in order; if one throws, the rest are skipped and
                            // the throwable is passed to the completer instead of escaping run.
                            audioSource.setCurrentBuffer(null);
                            audioSource.audioRecord.release();
                            audioSource.audioSink.release();
                            audioSource.resetBuffers();
                            audioSource.setState(3);
                    }
                    completerCallback.set(null);
                    return;
                } catch (Throwable th) {
                    completerCallback.setException(th);
                    return;
                }
            }
            case 12: {
                AudioSource audioSource = (AudioSource) this.target;
                AudioSourceCallback audioSourceCallback = (AudioSourceCallback) this.arg;
                ((Recorder.AudioCallback) audioSourceCallback).recorder.maxAmplitude = audioSource.amplitude;
                return;
            }
            case 13: {
                AudioSourceCallback audioSourceCallback = (AudioSourceCallback) this.target;
                Throwable th = (Throwable) this.arg;
                Recorder.AudioCallback audioCallback = (Recorder.AudioCallback) audioSourceCallback;
                // getClass() throws NullPointerException here if the callback is null, before
                // anything is logged.
                audioCallback.getClass();
                Logger.error("Recorder", "Error occurred after audio source started.", th);
                // Every error is logged, but only an AudioSourceException is passed on to the
                // recorder's errorCallback; other throwables go no further than the log.
                if (th instanceof AudioSourceException) {
                    audioCallback.errorCallback.accept(th);
                    return;
                }
                return;
            }
            case 14: {
                EncoderSession encoderSession = (EncoderSession) this.target;
                Callback callback = (Callback) this.arg;
                encoderSession.callbacks.remove(callback);
                return;
            }
            case 15: {
                EncoderSession encoderSession = (EncoderSession) this.target;
                Completer completerCallback = (Completer) this.arg;
                encoderSession.completers.remove(completerCallback);
                return;
            }
            case 16: {
                Map.Entry localEntry = (Map.Entry) this.target;
                PacketBuffer.PacketCallback packetCallback = (PacketBuffer.PacketCallback) this.arg;
                ((Registry.Observer) localEntry.getKey()).onEvent(packetCallback);
                return;
            }
            case 17: {
                EncoderSession.ListenerRegistry listenerRegistry = (EncoderSession.ListenerRegistry) this.target;
                Registry.Observer observer = (Registry.Observer) this.arg;
                listenerRegistry.observers.remove(observer);
                return;
            }
            case 18: {
                Registry.Observer observer = (Registry.Observer) this.target;
                PacketBuffer.PacketCallback packetCallback = (PacketBuffer.PacketCallback) this.arg;
                observer.onEvent(packetCallback);
                return;
            }
            case 19: {
                EncoderSession.CodecCallback codecCallback = (EncoderSession.CodecCallback) this.target;
                MediaCodec.CodecException ex = (MediaCodec.CodecException) this.arg;
                // Indices 0, 7 and 8 drop the codec error silently, indices 1 to 6 report it with
                // code 1 and the exception's message, which may be null, and any other index
                // throws IllegalStateException naming the state.
                switch (EnumValueArrays.indexOf(codecCallback.encoder.state)) {
                    case 0:
                    case 7:
                    case 8:
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        EncoderSession encoderSession = codecCallback.encoder;
                        encoderSession.getClass();
                        String message = ex.getMessage();
                        encoderSession.reportError(1, message, ex);
                        return;
                    default:
                        String errorMessage = b_2.builder("Unknown state: ").append(b_2.encoderStateName(codecCallback.encoder.state)).toString();
                        throw new IllegalStateException(errorMessage);
                }
                return;
            }
            case 20: {
                EncoderSession.CodecCallback codecCallback = (EncoderSession.CodecCallback) this.target;
                MediaFormat format = (MediaFormat) this.arg;
                // Once the callback is marked reset, a late format change is only logged at info
                // level and goes no further.
                if (!codecCallback.reset) {
                    switch (EnumValueArrays.indexOf(codecCallback.encoder.state)) {
                        case 0:
                        case 7:
                        case 8:
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            EventSink sink;
                            Executor executor;
                            // Sink and executor are read together under the encoder's lock so they
                            // come from the same moment, while the post itself happens outside the
                            // lock.
                            synchronized (codecCallback.encoder.lock) {
                                sink = codecCallback.encoder.eventSink;
                                executor = codecCallback.encoder.executor;
                            }
                            try {
                                // Chains to case 21 on the encoder's executor; if the executor
                                // rejects the task, the error is logged and the format change is
                                // dropped rather than rethrown.
                                executor.execute(new RunnableTask(sink, 21, format));
                                return;
                            } catch (RejectedExecutionException e) {
                                Logger.error(codecCallback.encoder.tag, "Unable to post to the supplied executor.", e);
                                return;
                            }
                        default: {
                            String errorMessage = b_2.builder("Unknown state: ").append(b_2.encoderStateName(codecCallback.encoder.state)).toString();
                            throw new IllegalStateException(errorMessage);
                        }
                    }
                } else {
                    Logger.info(codecCallback.encoder.tag, "Receives onOutputFormatChanged after codec is reset.");
                }
                return;
            }
            case 21: {
                EventSink eventSink = (EventSink) this.target;
                MediaFormat format = (MediaFormat) this.arg;
                // The format travels inside a MessageDispatcher built with code 13 rather than
                // being handed to the sink directly.
                eventSink.dispatch(new MessageDispatcher(13, format));
                return;
            }
            case 22: {
                EventSink eventSink = (EventSink) this.target;
                OutputEvent outputEvent = (OutputEvent) this.arg;
                eventSink.emit(outputEvent);
                return;
            }
            case 23: {
                FrameListener.SurfaceSource.SurfaceConsumer surfaceConsumer = (FrameListener.SurfaceSource.SurfaceConsumer) this.target;
                Surface surface = (Surface) this.arg;
                surfaceConsumer.onSurface(surface);
                return;
            }
            case 24: {
                ResourcesCompat.FontCallback listener = (ResourcesCompat.FontCallback) this.target;
                Typeface typeface = (Typeface) this.arg;
                listener.onFontRetrieved(typeface);
                return;
            }
            case 27: {
                RequestHost host = (RequestHostImpl) this.target;
                RequestOp request = (RequestOp) this.arg;
                // Kotlin's checkNotNullParameter throws if host or request is null, so perform is
                // never reached with either one missing.
                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(request, "$operation");
                host.perform(request);
                return;
            }
            default: {
                // Any kind without its own case, including 2, 3, 25 and 26, ends up here; after
                // the null checks the violation itself is thrown out of run to whoever runs this
                // task.
                Policy policy = (Policy) this.target;
                Violation violation = (Violation) this.arg;
                Intrinsics.checkNotNullParameter(policy, "$policy");
                Intrinsics.checkNotNullParameter(violation, "$violation");
                throw violation;
            }
        }
    }

    /**
     * Arguments come as target, kind, argument, which is not the field order. For example, new
     * RunnableTask(sink, 21, format) runs case 21 with sink as target and format as argument.
     */
    public RunnableTask(final Object target, final int kind, final Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
}
