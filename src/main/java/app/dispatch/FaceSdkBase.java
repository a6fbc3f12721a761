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

import z9.Logger2;

import tasks.ApiTask;

import results.CompletionResult;

import ui.model.BaseOptions;
import ui.model.BinaryPayload;
import ui.model.StyleHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared SDK state. busy is true from startCameraActivity until notifyClient or finishCamera.
 */
public abstract class FaceSdkBase {
    public FeedbackCallback scanCallback;
    public StyleHolder customization;
    public WeakReference contextRef;
    public WeakReference currentActivity;
    public WeakReference hostRef;
    public boolean busy;
    public boolean initialized;
    public Logger2 logger = new Logger2();
    public ResultCallback completionCallback;
    public FeedbackCallback scanResult;
    public ResultCallback faceCallback;
    public MultiTypeHolder cameraSession;
    public String storagePath;
    public String serviceUrl = null;
    public View.OnClickListener globalClickListener;

    /**
     * Launches the permission activity, passing the real capture activity class in
     * camActivityType.
     */
    public final void startCameraActivity(Activity activity, BaseOptions baseOptions, Class cls) {
        Intent intent = new Intent(activity, CameraPermissionsActivity.class);
        intent.putExtra("configuration", baseOptions);
        intent.putExtra("camActivityType", cls);
        String str = this.serviceUrl;
        // True only when serviceUrl was set explicitly to the default address. A null URL still
        // falls back to that address below but records false.
        intent.putExtra("DoRecordLiveness", str != null && str.equals("https://faceapi.regulaforensics.com"));
        if (this.serviceUrl == null) {
            str = "https://faceapi.regulaforensics.com";
        }
        intent.putExtra("serviceUrl", str);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when the given activity's task should not
        // host the camera screen.
        intent.setFlags(268435456);
        activity.startActivity(intent);
        this.busy = true;
        if (FaceSdk.getInstance().storagePath != null) {
            FaceSdk.getInstance().logger.getClass();
        }
    }

    /**
     * Clears the callbacks, busy and globalClickListener even when no callback was registered, so
     * the next start is accepted.
     */
    public final void notifyClient(CompletionResult completionResult) {
        Logger2 logger2 = this.logger;
        ResultStatus resultStatus = (ResultStatus) completionResult.status;
        CaptureException captureException = (CaptureException) completionResult.exception;
        String str = (String) completionResult.tag;
        String str2 = (String) completionResult.transactionId;
        logger2.d("Notify client with completion: status=" + resultStatus + " exception=" + captureException + " tag=" + str + " transactionId=" + str2);
        ResultCallback completionVisitor = this.completionCallback;
        if (completionVisitor != null) {
            completionVisitor.onLivenessResult(completionResult);
        }
        this.completionCallback = null;
        this.scanCallback = null;
        this.scanResult = null;
        this.busy = false;
        this.globalClickListener = null;
    }

    /**
     * An override looked up by resource entry name wins. A null delegate or a missing override
     * falls back to context.getString.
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
        // A repeat call reports success at once without re-running. When a_2.coreBusy is true it fails
        // with CoreException(1).
        if (this.initialized) {
            resultCallback.onInitCompleted(true, (CoreException) null);
        } else if (android.support.v4.media.a_2.coreBusy) {
            resultCallback.onInitCompleted(false, new CoreException(1));
        } else {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            Handler handler = new Handler(looper);
            this.logger.d("initApplicationPath");
            if (this.storagePath == null) {
                // Defaults to a "Regula" folder under the app's external files directory; an
                // existing storagePath is kept.
                this.storagePath = new File(activity.getExternalFilesDir((String) null), "Regula").getPath();
            }
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Handler handler2 = handler;
            ResultCallback callbackVisitor = resultCallback;
            // Runs on a new single-thread executor, with the result posted through a Handler on
            // the caller's looper or the main looper.
            newSingleThreadExecutor.execute(new ApiTask(this, activity, binaryPayload, handler2, callbackVisitor, 4));
            newSingleThreadExecutor.shutdown();
        }
    }

    /**
     * Clears busy, then broadcasts "finishActivity" limited to this app's package.
     */
    public final void finishCamera(Context context) {
        this.busy = false;
        Intent intent = new Intent("finishActivity");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
