/*
 * Holds the shared state behind the SDK singleton and the steps around a capture session.
 * initialize, unless already initialized, sets the storage path and starts the core on a worker
 * thread. startCameraActivity launches the permission screen with the options and the target
 * activity class, and marks the SDK busy. notifyClient delivers a liveness result and resets busy
 * and the stored callbacks, so a new capture can start. finishCamera clears busy and broadcasts a
 * request to close the camera screen.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ralnevio.common.CameraPermissionsActivity;

import app.camera2.ActivityDelegate;
import app.json.ResultCallback;

import camera.config.MultiTypeHolder;

import feedback.FeedbackCallback;

import faceapi.error.CaptureException;
import faceapi.error.CoreException;

import facesdk.enums.ResultStatus;

import z9.Logger;

import tasks.ApiTask;

import results.CompletionResult;

import ui.model.BaseOptions;
import ui.model.BinaryPayload;
import ui.model.StyleHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FaceSdkBase {
    public FeedbackCallback scanCallback;
    public StyleHolder customization;
    public WeakReference contextRef;
    public WeakReference currentActivity;
    public WeakReference hostRef;
    /**
     * Set by startCameraActivity and cleared by notifyClient or finishCamera. The capture starters
     * refuse to run while it is true.
     */
    public boolean busy;
    /**
     * Checked by initialize and by both capture starters before anything else runs.
     */
    public boolean initialized;
    public Logger logger = new Logger();
    public ResultCallback completionCallback;
    public FeedbackCallback scanResult;
    public ResultCallback faceCallback;
    public MultiTypeHolder cameraSession;
    public String storagePath;
    public String serviceUrl = null;
    public View.OnClickListener globalClickListener;

    public final void startCameraActivity(Activity activity, BaseOptions baseOptions, Class activityClass) {
        Intent intent = new Intent(activity, CameraPermissionsActivity.class);
        intent.putExtra("configuration", baseOptions);
        intent.putExtra("camActivityType", activityClass);
        String url = this.serviceUrl;
        // DoRecordLiveness is true only when serviceUrl was set and equals the default URL. A null
        // serviceUrl gives false, even though the default URL is then sent as serviceUrl.
        intent.putExtra("DoRecordLiveness", url != null && url.equals("https://faceapi.regulaforensics.com"));
        if (this.serviceUrl == null) {
            url = "https://faceapi.regulaforensics.com";
        }
        intent.putExtra("serviceUrl", url);
        // FLAG_ACTIVITY_NEW_TASK is needed when the given activity's task should not host the
        // camera screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // busy is set after startActivity returns, so it is already true before the new screen
        // appears.
        this.busy = true;
        if (FaceSdk.getInstance().storagePath != null) {
            FaceSdk.getInstance().logger.getClass();
        }
    }

    public final void notifyClient(CompletionResult completionResult) {
        Logger logger = this.logger;
        // These casts assume the completion's fields hold these types. A mismatch throws
        // ClassCastException before the client is called.
        ResultStatus resultStatus = (ResultStatus) completionResult.status;
        CaptureException captureException = (CaptureException) completionResult.exception;
        String tag = (String) completionResult.tag;
        String transactionId = (String) completionResult.transactionId;
        logger.debug("Notify client with completion: status=" + resultStatus + " exception=" + captureException + " tag=" + tag + " transactionId=" + transactionId);
        ResultCallback completionVisitor = this.completionCallback;
        if (completionVisitor != null) {
            completionVisitor.onLivenessResult(completionResult);
        }
        // The reset runs even when no callback was registered, so busy is always cleared here.
        this.completionCallback = null;
        this.scanCallback = null;
        this.scanResult = null;
        this.busy = false;
        this.globalClickListener = null;
    }

    /**
     * A delegate can override any string by its resource entry name. A null delegate, or a null
     * override, keeps the localized resource string. For example, a string resource named
     * livenessRetry_text_subject is looked up under "livenessRetry_text_subject".
     */
    public static String getLocalizedString(Context context, ActivityDelegate activityDelegate, int resId) {
        String localizedString = context.getString(resId);
        if (activityDelegate != null) {
            String override = activityDelegate.findString(context.getResources().getResourceEntryName(resId));
            if (override != null) {
                return override;
            }
        }
        return localizedString;
    }

    public final void initialize(Activity activity, BinaryPayload binaryPayload, ResultCallback resultCallback) {
        // A repeat call reports success at once without re-running. When FaceProcessing.coreBusy is true it fails
        // with CoreException(1).
        if (this.initialized) {
            resultCallback.onInitCompleted(true, (CoreException) null);
        } else if (android.support.v4.media.FaceProcessing.coreBusy) {
            resultCallback.onInitCompleted(false, new CoreException(1));
        } else {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            Handler handler = new Handler(looper);
            this.logger.debug("initApplicationPath");
            // The path is set only when none is configured. If getExternalFilesDir returns null,
            // File treats the parent as absent and the path becomes relative.
            if (this.storagePath == null) {
                this.storagePath = new File(activity.getExternalFilesDir(null), "Regula").getPath();
            }
            // The task with selector 4 gets this base, the activity, the payload, the handler and
            // the callback. Its results come back through the handler's looper.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new ApiTask(this, activity, binaryPayload, handler, resultCallback, 4));
            executor.shutdown();
        }
    }

    public final void finishCamera(Context context) {
        this.busy = false;
        // setPackage limits the broadcast to this app's own package.
        Intent intent = new Intent("finishActivity");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
