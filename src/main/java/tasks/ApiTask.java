/*
 * Carries one job's arguments in untyped fields. When run, it casts them by kind, does the work on
 * the thread that runs it, and posts only the delivery of the outcome to a Handler. The meaning of
 * target and argA to argD differs for each kind, so whoever creates the task must put each
 * argument in the slot its case casts, or run fails with a ClassCastException.
 */
package tasks;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import app.dispatch.FaceSdkBase;
import app.dispatch.MessageDispatcher;
import app.facedetect.ApiClient;
import app.facedetect.CoreResponse;
import app.facedetect.FaceApiClient;
import app.facedetect.LivenessSessionRequest;
import app.facedetect.ResultCallback;
import app.facedetect.ResultTransformer;

import faceapi.error.CoreException;
import faceapi.error.ErrorCodeException;

import result.ResultData;

import ui.model.BinaryPayload;
import ui.model.SimpleOptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's background calls, selected by kind; each posts its outcome through a handler. 4
 * initializes the core, 2 matches faces, 1 starts a liveness session.
 */
public final class ApiTask implements Runnable {
    public final Object target;
    public final Object argA;
    public final Object argB;
    public final Object argC;
    public final Object argD;
    public final int kind;

    public ApiTask(Object target, Object argA, Object argB, Object argC, Object argD, int kind) {
        this.target = target;
        this.argA = argA;
        this.argB = argB;
        this.argC = argC;
        this.argD = argD;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kinds 4 and 2 are matched; kind 1 and any other value fall to default and start a
        // liveness session.
        switch (kind) {
            case 4: {
                FaceSdkBase sdk = (FaceSdkBase) target;
                Activity activity = (Activity) argA;
                BinaryPayload payload = (BinaryPayload) argB;
                Handler handler = (Handler) argC;
                app.json.ResultCallback callback = (app.json.ResultCallback) argD;
                CoreException error = null;
                // The checks run in order and the first failure wins: no activity gives 6, an
                // unavailable core gives 2, and only then is the core called.
                if (activity == null) {
                    error = new CoreException(6);
                } else if (android.support.v4.media.FaceProcessing.coreUnavailable()) {
                    error = new CoreException(2);
                } else {
                    // The storage path reaches the core as JSON text; if put fails, the error is
                    // logged and the core is still called with whatever params holds.
                    JSONObject params = new JSONObject();
                    try {
                        params.put("storagePath", sdk.storagePath);
                    } catch (JSONException e) {
                        sdk.logger.error(e);
                    }
                    // A null payload passes null data to the core instead of failing here.
                    CoreResponse response = android.support.v4.media.FaceProcessing.faceCore().process(activity, 1, payload == null ? null : payload.data, params.toString());
                    // Status 5 is a refused licence, mapped as FaceCompareProcessor maps it; FaceProcessing.coreStatus
                    // gives 1 for the core's success status.
                    if (response != null && response.status == 5) {
                        error = new CoreException(8, new ErrorCodeException(null, "something wrong with license"));
                    } else if (response == null || android.support.v4.media.FaceProcessing.coreStatus(response.status) != 1) {
                        error = new CoreException(3);
                    }
                }
                // The flag is written before the outcome is posted.
                sdk.initialized = error == null;
                // Copied into a new local because the lambda needs an effectively final variable,
                // and error is reassigned above.
                CoreException result = error;
                // Success is reported as result == null, so the flag and the exception passed to
                // the callback always agree.
                handler.post(() -> callback.onInitCompleted(result == null, result));
                return;
            }
            case 2: {
                ResultTransformer transformer = (ResultTransformer) target;
                // The transform runs on the thread that executes run; only the dispatch of its
                // result moves to the handler's thread.
                ResultData result = transformer.process((ResultData) argA, (SimpleOptions) argB);
                MessageDispatcher dispatcher = (MessageDispatcher) argD;
                ((Handler) argC).post(() -> dispatcher.onResult(result));
                return;
            }
            default: {
                ApiClient client = (ApiClient) target;
                // Session creation also runs on this thread: argA is the client that creates the
                // session, while target is the ApiClient whose callback receives it.
                ResultData session = ((FaceApiClient) argA).createSession((Context) argB, (LivenessSessionRequest) argC);
                ((Handler) argD).post(() -> {
                    // A destroyed activity has dropped its callback, and the session is dropped too.
                    ResultCallback callback = client.resultCallback;
                    if (callback != null) {
                        callback.onResult(session);
                    }
                });
            }
        }
    }
}
