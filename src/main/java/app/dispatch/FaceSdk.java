/*
 * Process-wide singleton entry point for face capture, liveness capture and single-image
 * processing. Both capture starters share one guard: they fail through the callback when the core
 * is not initialized or a capture is already running. Otherwise they store the callbacks in shared
 * fields and launch the permission screen through startCameraActivity, which sets busy.
 * processImage runs one ApiTask on a fresh single-thread executor and posts results to the
 * caller's looper. Shared state such as serviceUrl, busy and the callbacks lives in FaceSdkBase
 * and is reached through getInstance().
 */
package app.dispatch;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ralnevio.facesdk.FaceCaptureActivity;
import com.ralnevio.facesdk.LivenessCaptureActivity;

import app.facedetect.ApiClient;
import app.facedetect.FaceApiProvider;
import app.facedetect.ApiClientHolder;
import app.facedetect.ResultTransformer;

import app.json.ResultCallback;

import faceapi.error.CameraException;
import faceapi.error.CaptureException;

import facesdk.enums.ErrorCode;

import feedback.FeedbackCallback;

import result.ResultData;

import result.ResultHolder;

import tasks.ApiTask;

import results.CompletionResult;

import ui.model.ExtendedOptions;
import ui.model.ScaledOptions;
import ui.model.SimpleOptions;
import ui.model.StyleHolder;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FaceSdk extends FaceSdkBase {
    public static FaceSdk instance;
    public WeakReference activityRef;
    /**
     * This holder is reused across prepareConfig calls, and each call replaces its client.
     */
    public final ApiClientHolder apiConfig = new ApiClientHolder();

    @Deprecated
    public final void processImage(ResultData binaryPayload, SimpleOptions simpleOptions, ResultCallback resultCallback) {
        // A null serviceUrl falls back to the default service URL. prepareConfig and
        // startCameraActivity use the same default.
        String url = this.serviceUrl;
        if (url == null) {
            url = "https://faceapi.regulaforensics.com";
        }
        // Options processingMode 2 selects FaceApiProvider and ignores the service URL; any other mode
        // builds the client from the URL and the host's request loader (currentActivity).
        ApiClient apiClient = simpleOptions.processingMode == 2 ? new FaceApiProvider() : android.support.v4.media.FaceProcessing.buildClient(url, this.currentActivity, null);
        // The caller's callback is wrapped with selector 1, and the task reports through it.
        MessageDispatcher callbackVisitor = new MessageDispatcher(1, resultCallback);
        ResultTransformer transformer = apiClient.getTransformer();
        // Results are posted back on the calling thread's looper. A thread without a looper falls
        // back to the main looper.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        // Each call gets a new executor. Calling shutdown right after execute lets the submitted
        // task finish and then releases the thread, so nothing is pooled between calls.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new ApiTask(transformer, binaryPayload, simpleOptions, new Handler(looper), callbackVisitor, 2));
        executor.shutdown();
    }

    public final ApiClientHolder prepareConfig() {
        ApiClientHolder clientHolder = this.apiConfig;
        String url = this.serviceUrl;
        if (url == null) {
            url = "https://faceapi.regulaforensics.com";
        }
        // The client is rebuilt on every call from the current URL and the currentActivity
        // reference.
        clientHolder.client = android.support.v4.media.FaceProcessing.buildClient(url, this.currentActivity, null);
        return this.apiConfig;
    }

    public final void startFaceCapture(Activity activity, ScaledOptions scaledOptions, ResultCallback resultCallback, FeedbackCallback captureCallback) {
        boolean canStart;
        // Capture refuses to start in two cases. In each, the callback receives a ResultHolder(0,
        // 20) whose exception is CameraException 3 when the core is not initialized, or 7 when
        // busy is set. The callback runs synchronously on the caller's thread.
        if (!this.initialized) {
            getInstance().logger.debug("FaceSDK core is not initialized");
            CameraException captureException = new CameraException(3);
            ResultHolder completion = new ResultHolder(0, 20);
            completion.exception = captureException;
            resultCallback.onFaceCaptureResult(completion);
            canStart = false;
        } else if (!this.busy) {
            canStart = true;
        } else {
            getInstance().logger.debug("Is detecting face already");
            CameraException captureException = new CameraException(7);
            ResultHolder completion = new ResultHolder(0, 20);
            completion.exception = captureException;
            resultCallback.onFaceCaptureResult(completion);
            canStart = false;
        }
        // The callbacks are stored before startCameraActivity, which then sets busy to true.
        if (canStart) {
            this.faceCallback = resultCallback;
            this.scanResult = captureCallback;
            startCameraActivity(activity, scaledOptions, FaceCaptureActivity.class);
        }
    }

    public final void startLivenessCapture(Activity activity, ExtendedOptions extendedOptions, ResultCallback resultCallback, FeedbackCallback livenessCallbackType) {
        boolean canStart;
        // Uses the same guard as startFaceCapture, but reports CaptureException NOT_INITIALIZED or
        // IN_PROGRESS_ALREADY inside a CompletionResult through onLivenessResult.
        if (!this.initialized) {
            getInstance().logger.debug("FaceSDK core is not initialized");
            CaptureException captureException = new CaptureException(ErrorCode.NOT_INITIALIZED);
            CompletionResult completionResult = new CompletionResult();
            completionResult.exception = captureException;
            resultCallback.onLivenessResult(completionResult);
            canStart = false;
        } else if (!this.busy) {
            canStart = true;
        } else {
            getInstance().logger.debug("Is detecting face already");
            CaptureException captureException = new CaptureException(ErrorCode.IN_PROGRESS_ALREADY);
            CompletionResult completionResult = new CompletionResult();
            completionResult.exception = captureException;
            resultCallback.onLivenessResult(completionResult);
            canStart = false;
        }
        if (canStart) {
            // notifyClient reads completionCallback and clears both of these fields when the
            // liveness result is delivered.
            this.completionCallback = resultCallback;
            this.scanCallback = livenessCallbackType;
            startCameraActivity(activity, extendedOptions, LivenessCaptureActivity.class);
        }
    }

    public static FaceSdk getInstance() {
        if (instance == null) {
            instance = new FaceSdk();
        }
        return instance;
    }

    public final StyleHolder getCustomization() {
        // The StyleHolder is created on first use and then shared by every caller, including the
        // observers that the capture screen registers and removes.
        if (this.customization == null) {
            this.customization = new StyleHolder();
        }
        return this.customization;
    }
}
