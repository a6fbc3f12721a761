/*
 * Packs one deferred call into a Runnable. The constructor stores a target, three untyped
 * arguments and a kind, and run() switches on kind to cast them and do one of twelve jobs. Kinds
 * 0–10 cover releasing a camera session, relaying capture progress, completion and failure,
 * applying video output, configuring an encoder, and reporting method-call errors. They also cover
 * scheduling transport events, running detection and person/group REST requests, and initializing
 * a Firebase app. Every other kind rasterizes PDF pages. An argument whose runtime type does not
 * match the kind throws ClassCastException when run() casts it.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PrintManager;
import android.util.Log;

import app.facedetect.CoreException;
import app.facedetect.ResponseParser;
import app.facedetect.StatusErrorParser;
import app.facedetect.RequestHandler;
import app.facedetect.PersonsRequest;
import app.facedetect.ApiResponse;
import app.facedetect.ResultListener;
import backends.TransportBackend;
import callbacks.ScheduleCallback;
import capture.CaptureCallbacks;
import chains.FutureChain;
import channels.ResultHandlers;
import com.google.android.gms.common.internal.Preconditions;
import task.TaskResult;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import core.SurfaceHandle;
import executors.CameraExecutors;
import firebase.CorePlugin;
import firebase.Messages;
import firebaseapp.AppInstance;
import firebaseapp.AppOptions;
import com.google.common.util.concurrent.ListenableFuture;
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import app.dispatch.MessageDispatcher;
import mainthread.MainThreadResult;
import params.DetectRequest;
import posting.PostTask;
import printing.PageReadyTask;
import printing.PrintingJob;
import printing.RasterDoneTask;
import recording.EncoderInfo;
import recording.QueuedTask;
import app.recorder.RecordingSession;
import detection.DetectResponse;
import scheduling.EventScheduler;
import tasks.TaskAwait;
import tasks.TaskSource;
import transport.EventContext;
import transport.EventPayload;
import transport.PreparedEvent;
import video.VideoConfig;
import video.VideoOutput;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run(); any value outside 0–10 falls to the PDF rasterizing branch.
     */
    public final int kind;

    /**
     * Receiver that the chosen branch acts on; its expected type depends on kind.
     */
    public final Object target;
    /**
     * Positional arguments of the chosen branch, cast in run() to the types that kind expects.
     */
    public final Object argA, argB, argC;

    /**
     * Nothing is checked here; kind comes last, after the three arguments.
     */
    public DispatchRunnable(Object target, Object a, Object b, Object c, int kind) {
        this.kind = kind;
        this.target = target;
        this.argA = a; this.argB = b; this.argC = c;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final CameraController self = (CameraController) target;
                CaptureSession session = (CaptureSession) argA;
                SurfaceHandle surface = (SurfaceHandle) argB;
                final Runnable onWorkComplete = (Runnable) argC;

                // The session is removed from the controller's releasedSessions before its release
                // is started.
                self.releasedSessions.remove(session);
                ListenableFuture close = self.releaseSession(session);
                // The surface is closed at once, but its termination future is still awaited below
                // with the release future.
                surface.close();
                // onWorkComplete runs on the direct executor once the combined future of the
                // session release and the surface termination is done.
                FutureChain.allOf(
                        Arrays.asList(new ListenableFuture[]{close, surface.terminationFuture()}))
                        .addListener(onWorkComplete, CameraExecutors.directExecutor());
                return;
            }

            case 1: {
                final CaptureCallbacks.Forwarder self = (CaptureCallbacks.Forwarder) target;
                CameraCaptureSession session = (CameraCaptureSession) argA;
                CaptureRequest request = (CaptureRequest) argB;
                CaptureResult partialResult = (CaptureResult) argC;

                // Relays camera2's partial-result callback unchanged to the wrapped callback;
                // kinds 2 and 3 do the same for completed and failed captures.
                self.callback.onCaptureProgressed(session, request, partialResult);
                return;
            }

            case 2: {
                final CaptureCallbacks.Forwarder self = (CaptureCallbacks.Forwarder) target;
                CameraCaptureSession session = (CameraCaptureSession) argA;
                CaptureRequest request = (CaptureRequest) argB;
                TotalCaptureResult result = (TotalCaptureResult) argC;

                // Hands the full TotalCaptureResult on to the wrapped callback as it came in.
                self.callback.onCaptureCompleted(session, request, result);
                return;
            }

            case 3: {
                final CaptureCallbacks.Forwarder self = (CaptureCallbacks.Forwarder) target;
                CameraCaptureSession session = (CameraCaptureSession) argA;
                CaptureRequest request = (CaptureRequest) argB;
                CaptureFailure failure = (CaptureFailure) argC;

                // The CaptureFailure is passed through as is; nothing here inspects it.
                self.callback.onCaptureFailed(session, request, failure);
                return;
            }

            case 4: {
                final VideoOutput self = (VideoOutput) target;
                VideoOutput.Spec config = (VideoOutput.Spec) argA;
                Executor executor = (Executor) argB;
                VideoOutput.Result outputResults = (VideoOutput.Result) argC;

                VideoOutput.Listener completeListener = VideoOutput.DEFAULT_LISTENER;

                // Spec, executor and result holder go straight to applyOutput on whatever thread
                // runs this task.
                self.applyOutput(config, executor, outputResults);
                return;
            }

            case 5: {
                final RecordingSession self = (RecordingSession) target;
                final VideoConfig videoOutputConfig = (VideoConfig) argA;
                final EncoderInfo videoEncoderInfo = (EncoderInfo) argB;
                final CallbackToFutureAdapter.Completer<Object> onComplete = (CallbackToFutureAdapter.Completer<Object>) argC;

                // The outcome is reported through the completer: null when configure returns, the
                // RuntimeException when it throws. Throwables other than RuntimeException leave
                // run() and leave the completer unset.
                try {
                    self.encoder.configure(videoOutputConfig, videoEncoderInfo);
                    onComplete.set(null);
                } catch (RuntimeException e) {
                    onComplete.setException(e);
                }
                return;
            }

            case 6: {
                final ResultHandlers.ResultCallback self = (ResultHandlers.ResultCallback) target;
                String id = (String) argA;
                String key = (String) argB;
                Object value = argC;

                // A null callback cannot receive the error, so the id and key are logged as a
                // warning instead and the value is dropped.
                if (self != null) {
                    self.error(id, key, value);
                } else {
                    Log.w("ffmpeg-kit-flutter",
                            String.format("ResultHandler can not send failure response %s:%s on a null method call result.",
                                    id, key));
                }
                return;
            }

            case 7: {
                final EventScheduler self = (EventScheduler) target;
                final EventContext event = (EventContext) argA;
                final ScheduleCallback onComplete = (ScheduleCallback) argB;
                final EventPayload callback = (EventPayload) argC;

                Logger logger = EventScheduler.LOGGER;

                try {
                    // Events are routed by backend name. An unknown name or any exception is
                    // logged and handed to onComplete; success hands it null.
                    TransportBackend transportBackend = self.backends.get(event.backendName());

                    if (transportBackend == null) {
                        String errorMsg = String.format("Transport backend '%s' is not registered", event.backendName());
                        EventScheduler.LOGGER.warning(errorMsg);
                        onComplete.onSchedule(new IllegalArgumentException(errorMsg));
                    } else {
                        // The backend turns the payload into a prepared event, which goes through
                        // the guard's runCritical as a QueuedTask of kind 2 before onComplete
                        // hears of success.
                        PreparedEvent transportInstance = transportBackend.prepare(callback);
                        self.guard.runCritical(new QueuedTask(self, event, transportInstance, 2));
                        onComplete.onSchedule(null);
                    }
                } catch (Exception e) {
                    EventScheduler.LOGGER.warning(android.support.v4.media.b_2.builder("Error scheduling event ")
                            .append(e.getMessage()).toString());
                    onComplete.onSchedule(e);
                }
                return;
            }

            case 8: {
                final MainThreadResult.Poster self = (MainThreadResult.Poster) target;
                String id = (String) argA;
                String key = (String) argB;
                Object value = argC;

                // Forwards the error triple to the wrapped result with no null check, unlike kind
                // 6.
                self.result.error(id, key, value);
                return;
            }

            case 9: {
                final RequestHandler self = (RequestHandler) target;
                final DetectRequest request = (DetectRequest) argA;
                final Handler sHandler = (Handler) argB;
                final MessageDispatcher rHandler = (MessageDispatcher) argC;

                // handleRequest runs on the thread running this task; its response goes to
                // sHandler's thread as a PostTask of kind 18 for rHandler.
                DetectResponse msgResponse = self.handleRequest(request);
                sHandler.post(new PostTask(rHandler, 18, msgResponse));
                return;
            }

            case 10: {
                // target must be a StatusErrorParser; only its ResponseParser baseUrl and request
                // are used.
                final ResponseParser self = (StatusErrorParser) target;
                PersonsRequest request = (PersonsRequest) argA;
                Handler sHandler = (Handler) argB;
                ResultListener listener = (ResultListener) argC;

                // Each endpoint below is this base URL with a path appended; the examples use base
                // B.
                final String uri = self.baseUrl;

                final byte[] payload;
                final String uriFragment;
                final boolean validJSON;

                // Endpoint, body and JSON flag per request type
                switch (request.type) {
                    // Type 0 lists persons: B/api/persons, no body, sent as GET.
                    case 0:
                        uriFragment = EnumValueArrays.newBuilder(uri, "/api/persons").toString();
                        payload = null;
                        validJSON = true;
                        break;

                    case 1:
                        // Types 1, 3, 4, 13, 14 and 15 append request.id as is, with no encoding;
                        // e.g. id 7 with type 1 gives B/api/persons/7.
                        uriFragment = EnumValueArrays.newBuilder(uri, "/api/persons/").append(request.id).toString();
                        payload = null;
                        validJSON = true;
                        break;

                    case 2:
                        uriFragment = android.support.v4.media.b_2.builder(uri).append("/api/persons").toString();
                        // Types 2, 3, 6, 12, 13, 16 and 17 send request.body as UTF-8 bytes, so
                        // those types need a non-null body.
                        payload = request.body.getBytes(StandardCharsets.UTF_8);
                        validJSON = true;
                        break;

                    case 3:
                        uriFragment = EnumValueArrays.newBuilder(uri, "/api/persons/").append(request.id).toString();
                        payload = request.body.getBytes(StandardCharsets.UTF_8);
                        validJSON = true;
                        break;

                    case 4:
                        uriFragment = EnumValueArrays.newBuilder(uri, "/api/persons/").append(request.id).toString();
                        payload = null;
                        validJSON = true;
                        break;

                    case 5:
                        // Types 5 and 6 address a person's images; 5 is sent as GET with no body,
                        // 6 as POST with the body.
                        uriFragment = EnumValueArrays.newBuilder(uri, "/api/persons/").append(request.id).append("/images").toString();
                        payload = null;
                        validJSON = true;
                        break;

                    case 6:
                        uriFragment = EnumValueArrays.newBuilder(uri, "/api/persons/").append(request.id).append("/images").toString();
                        payload = request.body.getBytes(StandardCharsets.UTF_8);
                        validJSON = true;
                        break;

                    case 7: {
                        // id must hold a person id and an image id joined by "_"; e.g. "12_34"
                        // gives B/api/persons/12/images/34. Without an underscore parts[1] throws
                        // ArrayIndexOutOfBoundsException, and with more than one, parts past the
                        // second are ignored.
                        String[] parts = request.id.split("_");
                        uriFragment = EnumValueArrays.newBuilder(uri, "/api/persons/")
                                .append(parts[0])
                                .append("/images/")
                                .append(parts[1])
                                .toString();
                        payload = null;
                        // Type 7 is the one type that passes validJSON false to request; type 8
                        // builds the same URL but is sent as DELETE.
                        validJSON = false;
                        break;
                    }

                    case 8: {
                        String[] parts = request.id.split("_");
                        uriFragment = EnumValueArrays.newBuilder(uri, "/api/persons/")
                                .append(parts[0])
                                .append("/images/")
                                .append(parts[1])
                                .toString();
                        payload = null;
                        validJSON = true;
                        break;
                    }

                    case 9:
                        // A person's groups, read with GET.
                        uriFragment = EnumValueArrays.newBuilder(uri, "/api/persons/").append(request.id).append("/groups").toString();
                        payload = null;
                        validJSON = true;
                        break;

                    case 10:
                        uriFragment = EnumValueArrays.newBuilder(uri, "/api/groups").toString();
                        payload = null;
                        validJSON = true;
                        break;

                    case 11:
                        // Members of a group; type 16 uses the same URL with a body and PUT.
                        uriFragment = EnumValueArrays.newBuilder(uri, "/api/groups/").append(request.id).append("/persons").toString();
                        payload = null;
                        validJSON = true;
                        break;

                    case 12:
                        uriFragment = EnumValueArrays.newBuilder(uri, "/api/groups").toString();
                        payload = request.body.getBytes(StandardCharsets.UTF_8);
                        validJSON = true;
                        break;

                    case 13:
                        uriFragment = EnumValueArrays.newBuilder(uri, "/api/groups/").append(request.id).toString();
                        payload = request.body.getBytes(StandardCharsets.UTF_8);
                        validJSON = true;
                        break;

                    case 14:
                        uriFragment = EnumValueArrays.newBuilder(uri, "/api/groups/").append(request.id).toString();
                        payload = null;
                        validJSON = true;
                        break;

                    case 15:
                        uriFragment = EnumValueArrays.newBuilder(uri, "/api/groups/").append(request.id).toString();
                        payload = null;
                        validJSON = true;
                        break;

                    case 16:
                        uriFragment = EnumValueArrays.newBuilder(uri, "/api/groups/").append(request.id).append("/persons").toString();
                        payload = request.body.getBytes(StandardCharsets.UTF_8);
                        validJSON = true;
                        break;

                    case 17:
                        uriFragment = android.support.v4.media.b_2.builder(uri).append("/api/search").toString();
                        payload = request.body.getBytes(StandardCharsets.UTF_8);
                        validJSON = true;
                        break;

                    // Unknown types hit the bare base URL with no body and, through the default of
                    // the next switch, are sent as POST.
                    default:
                        uriFragment = uri;
                        payload = null;
                        validJSON = true;
                        break;
                }

                // HTTP method per request type
                String method;
                // Types 2, 6, 12 and 17 appear in no list here and fall to POST, as do unknown
                // types.
                switch (request.type) {
                    case 0:
                    case 1:
                    case 5:
                    case 7:
                    case 9:
                    case 10:
                    case 11:
                    case 15:
                        method = "GET";
                        break;

                    case 3:
                    case 13:
                    case 16:
                        method = "PUT";
                        break;

                    case 4:
                    case 8:
                    case 14:
                        method = "DELETE";
                        break;

                    default:
                        method = "POST";
                        break;
                }

                // Paging is appended when both page and size are set; e.g. page 2 and size 20 add
                // "?page=2&size=20", and if either is null the URL is left as is. Each request
                // carries a JSON Content-Type header, even those with no body.
                ApiResponse response = self.request(
                        method,
                        (request.page == null || request.size == null ? uriFragment :
                            android.support.v4.media.b_2.builder(uriFragment).append(String.format("?page=%1$d&size=%2$d", request.page, request.size)).toString()),
                        Collections.singletonMap("Content-Type", "application/json"),
                        payload,
                        validJSON
                );
                String connectionResponse = response.body;
                // Success hangs on the error's message, not on whether an error exists. An error
                // whose getMessage() is null still counts as success and keeps the body.
                Throwable failure = (CoreException) response.error;
                String errorMessage;
                if (failure == null) {
                    errorMessage = null;
                } else {
                    errorMessage = failure.getMessage();
                }

                boolean status;
                if (errorMessage == null) {
                    status = true;
                } else {
                    // On failure the body is dropped, so the result carries just the error
                    // message.
                    connectionResponse = null;
                    status = false;
                }

                TaskResult workerResult;
                workerResult = new TaskResult(connectionResponse, errorMessage);
                workerResult.successful = status;

                // The result reaches the listener on sHandler's thread as a PostTask of kind 19.
                sHandler.post(new PostTask(listener, 19, workerResult));
                return;
            }

            case 11: {
                final CorePlugin self = (CorePlugin) target;
                final Messages.Options options = (Messages.Options) argA;
                final String name = (String) argB;
                final TaskSource completionSource = (TaskSource) argC;

                // Auth domains go into the plugin's shared static map keyed by app name, and only
                // when one is given.
                HashMap persistence = CorePlugin.customAuthDomains;

                try {
                    AppInstance firebaseInstance;
                    String apiKey;
                    String appId;
                    String databaseUrl;
                    String senderId;
                    String projectId;

                    {
                        // A null or empty apiKey or appId makes checkNotEmpty throw, and the outer
                        // catch then fails completionSource.
                        apiKey = options.apiKey; Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.");
                        appId = options.appId; Preconditions.checkNotEmpty(appId, "ApplicationId must be set.");
                        databaseUrl = options.databaseUrl;
                        senderId = options.senderId;
                        projectId = options.projectId;
                    }

                    AppOptions internalOpts = new AppOptions(appId, apiKey,
                            databaseUrl, options.trackingId,
                            senderId, options.storageBucket, projectId
                    );

                    {
                        try {
                            // Looper.prepare() throws if this thread already has a Looper; that is
                            // swallowed, so the thread has a Looper either way.
                            Looper.prepare();
                        } catch (Exception e) {
                        }
                    }

                    if (options.authDomain != null) {
                        persistence.put(name, options.authDomain);
                    }

                    // The auth domain is already stored under this name before the app is
                    // initialized.
                    firebaseInstance = AppInstance.initialize(self.context, internalOpts, name);

                    TaskSource resultSource = new TaskSource();
                    // The follow-up work runs on the shared pool while this thread blocks until
                    // resultSource's task is done. A wrong result type or a failed task lands in the catch
                    // and fails completionSource.
                    FlutterFirebasePlugin.cachedThreadPool.execute(new TaskRunnable(self, firebaseInstance, resultSource, 27));

                    completionSource.setResult((Messages.AppResult) TaskAwait.await(resultSource.task));
                } catch (Exception e) {
                    completionSource.setException(e);
                }
                return;
            }

            default: {
                final PrintingJob self = (PrintingJob) target;
                final byte[] data = (byte[]) argA;
                final ArrayList<Integer> pages = (ArrayList<Integer>) argB;
                final Double scale = (Double) argC;

                final PrintManager printManager = PrintingJob.printManager;

                String error;
                try {
                    // PdfRenderer needs a seekable file descriptor, so the bytes are first written
                    // to a temp file in the app's cache directory.
                    File tempFile = File.createTempFile("printing", null, self.context.getCacheDir());
                    FileOutputStream fos = new FileOutputStream(tempFile);
                    fos.write(data);
                    fos.close();

                    File file = tempFile;
                    FileInputStream fis = new FileInputStream(file);
                    // The renderer gets a duplicate of the stream's descriptor; both stay open
                    // until after the loop.
                    ParcelFileDescriptor fdp = ParcelFileDescriptor.dup(fis.getFD());
                    PdfRenderer rdr = new PdfRenderer(fdp);

                    // The file is deleted while still open; the open descriptors keep its contents
                    // readable, and a failed delete is just logged.
                    if (!file.delete()) {
                        Log.e("PDF", "Unable to delete temporary file");
                    }
                    // With a pages list, those zero-based indices are rendered in list order; with
                    // null, every page from 0 to getPageCount() - 1.
                    int toLoop = (pages != null) ? pages.size() : rdr.getPageCount();

                    for (int i = 0; i < toLoop; ++i) {
                        PdfRenderer.Page currentPage = rdr.openPage((pages == null) ? i : pages.get(i));

                        // Bitmap size is the page size in points times scale, truncated; e.g. a
                        // 612×792 page at scale 2.0 gives 1224×1584.
                        int width = Double.valueOf(currentPage.getWidth() * scale.doubleValue()).intValue();
                        int height = Double.valueOf(currentPage.getHeight() * scale.doubleValue()).intValue();

                        Matrix transmatrix = new Matrix();
                        // The same factor on the matrix makes the page content fill the scaled
                        // bitmap.
                        transmatrix.setScale(scale.floatValue(), scale.floatValue());

                        Bitmap bitmap = Bitmap.createBitmap(
                                width,
                                height,
                                Bitmap.Config.ARGB_8888);

                        // A null clip renders into the whole bitmap.
                        currentPage.render(bitmap
                                , null
                                , transmatrix
                                , PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        // PdfRenderer allows one open page at a time, so each page is closed
                        // before the next openPage.
                        currentPage.close();
                        // ARGB_8888 uses 4 bytes per pixel, so 1224×1584 needs 7,755,264 bytes.
                        ByteBuffer buffer = ByteBuffer
                                .allocate(width * 4 * height);
                        bitmap.copyPixelsToBuffer(buffer);
                        // Pixels are copied out before the bitmap is recycled, and each page is
                        // posted to the main thread as soon as it is rendered.
                        bitmap.recycle();
                        new Handler(Looper.getMainLooper())
                                .post(new PageReadyTask(self, buffer, width, height));
                    }

                    // error becomes null only after every page has rendered without an
                    // IOException.
                    error = null;
                    rdr.close();
                    fis.close();

                } catch (IOException e) {
                    // Just IOException is caught; its message becomes the error reported below.
                    e.printStackTrace();
                    error = e.getMessage();
                }

                final String finalError = error;
                // Posted to the same main looper after the page tasks, so the RasterDoneTask of
                // kind 0 runs after them, with a null error on success.
                new Handler(Looper.getMainLooper())
                        .post(new RasterDoneTask(self, finalError, 0));
                return;
            }
        }
    }
}
