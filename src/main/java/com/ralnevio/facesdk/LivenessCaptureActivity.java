/*
 * Runs a face-liveness capture screen and reports its outcome to the SDK's client callbacks.
 * onCreate gathers host-app, camera, brightness, battery, user-id and location data into
 * DeviceInfo statics, builds the API client, shows the start layout and installs the status
 * fragment. When the camera opens with a pending liveness, setUpDefaults resets the detector and
 * marks the token's Session as running. Pause, timeout, back, cancel and restart each stop the
 * overlay and animation, then hand an ErrorCode to runAbortStep on a background executor. Results
 * pass through notifyResults, which either shows the verified layout and dispatches after a delay
 * or notifies the client and finishes. Accelerometer and magnetometer events keep orientation
 * angles that getDeviceOrientationJson reports.
 */
package com.ralnevio.facesdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;
import android.view.View;

import app.camera.AbortStepRunnable;
import app.camera.ViewListener;
import app.dispatch.ButtonClickListener;
import app.dispatch.FaceSdk;
import app.dispatch.LivenessBaseActivity;
import app.dispatch.LivenessResultCallback;
import app.dispatch.LivenessTask;
import app.dispatch.TagClickListener;
import app.facedetect.ApiClient;
import app.facedetect.ConfigHolder;
import app.facedetect.FaceApiClient;
import app.facedetect.FaceCheckSupport;
import app.facedetect.FaceDetector;
import app.facedetect.DetectionCallback;
import app.facedetect.ProcessingStage;
import app.facedetect.LivenessSessionRequest;
import app.facedetect.Session;
import app.liveness.ui.BaseUiFragment;
import app.liveness.ui.LivenessProcessingFragment;
import app.liveness.ui.NotificationFragment;
import app.tasks.DispatchRunnable;

import com.moe.moemobileapp.R;
import com.ralnevio.facesdk.view.FaceAreaView;
import com.ralnevio.facesdk.view.animation.AnimationSurfaceView;

import feedback.FeedbackCallback;

import encoder.MediaCodecVideoEncoder;

import facesdk.enums.ActionType;
import facesdk.enums.CameraError;
import facesdk.enums.ErrorCode;
import facesdk.enums.ResultStatus;
import facesdk.enums.StepType;

import faceapi.error.CaptureException;

import result.ResultData;

import loader.RequestLoader;

import notification.ClientNotification;

import tasks.ApiTask;

import results.CompletionResult;

import ui.model.ExtendedOptions;

import z9.DeviceInfo;
import z9.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class LivenessCaptureActivity extends LivenessBaseActivity implements SensorEventListener,
        NotificationFragment.UiListener, FaceCheckSupport {
    public static final int DEFAULT_MODE = 0;
    /**
     * Last completion result. Status notifications carry it, setUpDefaults clears it, and the
     * cancel and back paths deliver it when present instead of running the CANCELLED abort step.
     */
    public CompletionResult result;
    /**
     * Fragment placed in uiCustomLayout. Its processing, result and verified layouts are switched
     * between the detection, failure and success paths.
     */
    public BaseUiFragment statusFragment;
    /**
     * Client built in onCreate. startDetection copies its baseUrl, loader and parser into each
     * request config, and onDestroy drops its loader and result callback.
     */
    public ApiClient faceSession;
    public byte[] frameData;
    /**
     * Obtained in onCreate. onResume does nothing when it is null, and onPause skips unregistering
     * then.
     */
    public SensorManager sensorManager;
    /**
     * Latest readings from each sensor. The array length of 3 sets how many event values
     * onSensorChanged copies.
     */
    public final float[] accelerometerValues = new float[3];
    public final float[] magnetometerValues = new float[3];
    /**
     * Azimuth, pitch and roll in radians, in the order SensorManager.getOrientation writes them.
     * Zero until the first sensor events arrive.
     */
    public final float[] orientationAngles = new float[3];
    public boolean cameraFocused;
    /**
     * When true, the next onCameraOpened with a pending liveness runs setUpDefaults and clears
     * this flag.
     */
    public boolean pendingSetUp;
    public int targetSector;

    /**
     * Restored in onCreate from the body saved by onSaveInstanceState.
     */
    public ResultData startModel;

    /**
     * Static, so other classes can call it. The notification is built and logged in every case,
     * but it is delivered only when the SDK has a scanCallback set. With no callback it is dropped
     * silently.
     */
    public static void notifyClientStatus(ActionType actionType, CompletionResult completionResult) {
        FaceSdk.getInstance().logger.logMessage("NotifyClient " + actionType);
        ClientNotification notification = new ClientNotification(actionType);
        notification.result = completionResult;
        FaceSdk sdk = FaceSdk.getInstance();
        sdk.logger.logMessage("Notify client with notification: status=" + actionType);
        FeedbackCallback callback = sdk.scanCallback;
        if (callback != null) {
            callback.onNotification(notification);
        }
    }

    /**
     * Same steps as onClose, but it calls the base onClose directly, so only this click is logged.
     */
    public final void onCancelButtonClick() {
        FaceSdk.getInstance().logger.logMessage("Click on cancel button in liveness activity");
        cancelProcess();
        super.onClose();
    }

    @Override
    public final void onClose() {
        FaceSdk.getInstance().logger.logMessage("Click on close button in liveness activity");
        cancelProcess();
        super.onClose();
    }

    @Override
    public final void onCameraOpened(boolean opened) {
        super.onCameraOpened(opened);
        cameraFocused = true;
        // Setup needs both an open camera and a pending liveness. Clearing the flag afterwards
        // stops a later camera reopen from starting the session again.
        if (pendingSetUp && faceDetector.pendingLiveness != null) {
            setUpDefaults();
            pendingSetUp = false;
        }
    }

    @Override
    public final void onCameraError(CameraError error) {
        // Every CameraError other than CAMERA_NOT_AVAILABLE is reported as CAMERA_NO_PERMISSION.
        ErrorCode errorCode = error == CameraError.CAMERA_NOT_AVAILABLE ? ErrorCode.CAMERA_NOT_AVAILABLE : ErrorCode.CAMERA_NO_PERMISSION;

        CaptureException captureError = new CaptureException(errorCode);

        CompletionResult completionResult = new CompletionResult();
        completionResult.exception = captureError;
        // The result is stored and listeners are removed before the client is notified, and the
        // activity finishes last.
        result = completionResult;
        removeListeners();
        FaceSdk.getInstance().notifyClient(completionResult);
        finish();
    }

    @Override
    public final void restartCamera() {
        // While the session is recorded the detector is aborted. Otherwise it is paused and the
        // capture is marked completed, so no further frames are analysed.
        boolean isModuleRunning = this.sessionActive;
        if (isModuleRunning) {
            FaceSdk.getInstance().logger.logMessage("Abort face detector module");
            faceDetector.abort();
        } else {
            this.completed = true;
            faceDetector.pause();
            this.sessionActive = false;
        }
        // restartCamera, onRetry and onPause set videoStatus to 3, while resetCapture sets 2.
        this.videoStatus = 3;
        // A token with no Session counts as not running, so the abort step is skipped but encoding
        // is still completed below.
        Session currentSession = Session.getByToken(getSessionToken());
        boolean isInitialized;
        if (currentSession != null)
            isInitialized = currentSession.running;
        else isInitialized = false;
        if (isInitialized) {
            FaceSdk.getInstance().logger.logMessage("Stop liveness by pause in background");

            ((FaceAreaView) viewBinding.faceOverlay).hideProgressView();
            ((FaceAreaView) viewBinding.faceOverlay).hideGuideView();
            ((AnimationSurfaceView) viewBinding.animationSurface).stopRendering();

            runAbortStep(ErrorCode.APPLICATION_INACTIVE, new LivenessTask(this, 4));
        }
        // Runs whether or not a session was running.
        completeVideoEncode();
    }

    @Override
    public final void resetCapture() {
        FaceSdk.getInstance().logger.logMessage("timeout from Core");
        // The status is set before the base resetCapture runs.
        this.videoStatus = 2;
        super.resetCapture();

        Session currentSession = Session.getByToken(getSessionToken());
        boolean isInitialized = currentSession != null && currentSession.running;
        if (isInitialized) {
            FaceSdk.getInstance().logger.logMessage("Stop liveness");

            ((FaceAreaView) viewBinding.faceOverlay).hideProgressView();
            ((FaceAreaView) viewBinding.faceOverlay).hideGuideView();

            ((AnimationSurfaceView) viewBinding.animationSurface).stopRendering();

            runAbortStep(ErrorCode.PROCESSING_TIMEOUT, new LivenessTask(this, 5));
        }

        // Runs whatever the session state, with the pending liveness, which may be null.
        abortOperation(faceDetector.pendingLiveness);
    }

    @Override
    public final String getSessionToken() {
        // Null until a liveness exists, and again after onRetry or startDetection clear it.
        // Callers then pass null to Session.getByToken and treat a null session as not running.
        return faceDetector.pendingLiveness != null ? (String) faceDetector.pendingLiveness.transactionId : null;
    }

    @Override
    public final String getSessionId() {
        String label = ((ExtendedOptions) configuration).label;
        ResultData liveness = faceDetector.pendingLiveness;
        // A configured label always wins. With label null and a pending liveness, its sessionId is
        // returned, and with neither present the result is null.
        return label != null ? label : liveness == null ? null : (String) liveness.sessionId;
    }

    @Override
    public final void onRetry() {
        super.onRetry();
        ((FaceAreaView) viewBinding.faceOverlay).resetState();
        this.uiFragment.clearHint();
        this.uiFragment.setHintText(FaceSdk.getInstance().getLocalizedString(
                getApplicationContext(), delegate, R.string.faceLivenessCameraLayoutPreparingService
        ));
        faceDetector.abort();
        this.videoStatus = 3;
        completeVideoEncode();
        // From here until a new liveness is set, getSessionToken returns null.
        faceDetector.pendingLiveness = null;
        mainHandler.postDelayed(new LivenessTask(this, 3), 300);
    }

    @Override
    public final void onFaceDetectionCompleted() {
        super.onFaceDetectionCompleted();
        FaceSdk.getInstance().logger.logMessage("face detection finished");
        uiFragment.clearHint();
        // Sends PROCESSING with the stored result, which may be null, then shows the processing
        // layout in place of the result layout.
        notifyClientStatus(ActionType.PROCESSING, result);
        BaseUiFragment fragment = this.statusFragment;
        fragment.processingLayout.setVisibility(View.VISIBLE);
        fragment.resultLayout.setVisibility(View.INVISIBLE);
        ResultData liveness = faceDetector.pendingLiveness;
        // With recordingProcess 2 (the same condition shouldDeferUpload reports), a detector that has
        // finished or a cancelled session skips finishWithLiveness. abortOperation and
        // sendLivenessVideo apply the same rule.
        if (((ExtendedOptions) configuration).recordingProcess == 2 && (faceDetector.finished || faceDetector.session.hasAnalysis)) return;
        faceDetector.finishWithLiveness(liveness);
    }

    @Override
    public final void onProcessingFailed() {
        CaptureException captureError = new CaptureException(ErrorCode.PROCESSING_FRAME_FAILED);
        CompletionResult completionResult = new CompletionResult();
        completionResult.exception = captureError;
        // Goes through notifyResults, so the error is ignored once the activity has finished.
        notifyResults(completionResult);
    }

    @Override
    public final void onBackPressed() {
        // The base handler runs first, then the session is marked not running.
        super.onBackPressed();
        FaceSdk.getInstance().logger.logMessage("Cancel process by back button");
        Session currentSession = Session.getByToken(getSessionToken());
        if (currentSession != null)
            currentSession.running = false;

        currentSession = Session.getByToken(getSessionToken());
        if (currentSession != null)
            currentSession.cancelled = false;

        // A stored result is handed straight to the SDK's notifyClient, bypassing the verified
        // screen in notifyResults. Without one, a CANCELLED abort step runs.
        if (result != null) {
            FaceSdk.getInstance().notifyClient(result);
        } else {
            runAbortStep(ErrorCode.CANCELLED, new LivenessTask(this, 1));
        }
        removeListeners();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // When an intent exists, its serviceUrl extra replaces this value. A missing extra gives
        // null, which the fixed default below fills.
        String serviceUrl = FaceSdk.getInstance().serviceUrl;

        if (intent != null) {
            serviceUrl = intent.getStringExtra("serviceUrl");

            // Both extras default to true, so an intent without them continues. If either is
            // false, onCreate returns here and skips all of the setup below.
            boolean permissionGranted = intent.getBooleanExtra("PermissionGranted", true);
            boolean anyCameraAvailable = intent.getBooleanExtra("AnyCameraAvailable", true);
            if (!permissionGranted || !anyCameraAvailable)
                return;
        }

        if (serviceUrl == null) {
            serviceUrl = "https://faceapi.regulaforensics.com";
        }

        if (savedInstanceState != null) {
            // Restore value of members from saved state
            String startModelJson = savedInstanceState.getString("liveness_Start_Model");
            // An empty or absent saved body leaves startModel unchanged.
            if(startModelJson != null && !startModelJson.isEmpty()) this.startModel = ResultData.fromBody(startModelJson);
        }

        this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        this.faceSession = android.support.v4.media.FaceProcessing.buildClient(serviceUrl, FaceSdk.getInstance().currentActivity, new WeakReference<>(new LivenessResultCallback(this)));
        // The requested preview size is 1280×960, a 4:3 frame.
        camera.targetWidth = 1280;
        camera.targetHeight = 960;

        Context context = getApplicationContext();
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                String versionName = packageInfo.versionName;
                // For example, versionName "2.1" with versionCode 14 is stored as "2.1 (14)".
                String versionCode = String.valueOf(packageInfo.versionCode);
                DeviceInfo.hostAppId = context.getPackageName();
                DeviceInfo.hostAppVersion = versionName + " (" + versionCode + ")";
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logException(e);
            }
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            JSONArray cameras;
            // A checkSelfPermission result of 0 is PERMISSION_GRANTED. Without a camera manager or
            // the permission, the camera list stays null.
            if (cameraManager != null && ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
                try {
                    cameras = new JSONArray();
                    for (String cameraId : cameraManager.getCameraIdList()) {
                        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                        if (characteristics != null) {
                            // A LENS_FACING of 0 is the front lens. Every other value, external
                            // included, is labelled "back".
                            String facing = characteristics.get(CameraCharacteristics.LENS_FACING).intValue() == 0
                                    ? "front" : "back";
                            int sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)
                                    .intValue();
                            int hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                                    .intValue();
                            Size[] outputSizes = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                                    .getOutputSizes(SurfaceTexture.class);
                            // Only the first listed focal length is used.
                            float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                            float verticalFov = 0.0F;
                            SizeF physicalSize;
                            float focalLength;
                            float horizontalFov;
                            if (focalLengths != null && focalLengths.length > 0
                                    && (physicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE))
                                    != null) {
                                float width = physicalSize.getWidth();
                                float height = physicalSize.getHeight();
                                // Field of view in radians from sensor size and focal length
                                float horizontalAngle = (float) (Math.atan(width / (focalLengths[0] * 2.0F)) * 2.0);
                                float verticalAngle = (float) (Math.atan(height / (focalLengths[0] * 2.0F)) * 2.0);
                                horizontalFov = (float) Math.toDegrees(horizontalAngle);
                                verticalFov = (float) Math.toDegrees(verticalAngle);
                                focalLength = focalLengths[0];
                            } else {
                                // Without focal lengths or a physical size, the focal length and
                                // both fields of view stay 0.
                                focalLength = 0.0F;
                                horizontalFov = 0.0F;
                            }
                            Range<Integer> sensitivityRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
                            int maxSensitivity;
                            int minSensitivity;
                            if (sensitivityRange != null) {
                                maxSensitivity = sensitivityRange.getUpper();
                                minSensitivity = sensitivityRange.getLower();
                            } else {
                                // A missing ISO range is recorded as 0 to 0.
                                minSensitivity = 0;
                                maxSensitivity = 0;
                            }
                            DeviceInfo.addCameraInfo(cameras, cameraId, facing, sensorOrientation, hardwareLevel, outputSizes,
                                    focalLength, horizontalFov, verticalFov, minSensitivity, maxSensitivity);
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the loop discards the whole array, including cameras already
                    // added, and records null.
                    Logger.logException(e);
                    cameras = null;
                }
            } else {
                cameras = null;
            }
            DeviceInfo.cameraState = cameras;
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The id is generated once and persisted, so later launches reuse the same value.
            String userId = defaultPrefs.getString("RGLUserID", null);
            if (userId == null) {
                userId = UUID.randomUUID().toString();
                defaultPrefs.edit().putString("RGLUserID", userId).apply();
            }
            DeviceInfo.userId = userId;
            DeviceInfo.displayBrightness = DeviceInfo.getScreenBrightness(context);
            DeviceInfo.batteryLevel = DeviceInfo.getBatteryLevel(context);
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Passing false lets disabled providers be chosen. The location is read only when fine
            // or coarse location is granted.
            String bestProvider = locationManager.getBestProvider(new Criteria(), false);
            if (bestProvider != null && (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0
                    || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0)) {
                Location lastKnownLocation = locationManager.getLastKnownLocation(bestProvider);
                // A null last-known fix leaves any earlier DeviceInfo.location in place.
                if (lastKnownLocation != null) {
                    DeviceInfo.location = lastKnownLocation;
                }
            }
        }

        boolean onboarding = Arrays.asList(((ExtendedOptions) configuration).steps).contains(StepType.ONBOARDING_STEP);
        SharedPreferences prefs = getSharedPreferences("FaceSDK", Context.MODE_PRIVATE);
        boolean goButtonShown = prefs.getBoolean("go_button_state", false);
        // The start-screen flag is written only the first time it is found false.
        if (!goButtonShown) {
            prefs.edit().putBoolean("go_button_state", true).apply();
        }
        // One ViewListener both observes the customization styles and is passed to the back and go
        // button handlers.
        ViewListener listener = new ViewListener(1, this);
        FaceSdk.getInstance().getCustomization().getStyles().observe(this, listener);
        viewBinding.startLayout.getRoot().setVisibility(View.VISIBLE);
        viewBinding.startLayout.getRoot().setOnClickListener(new TagClickListener(0));
        viewBinding.startLayout.backButton.setOnClickListener(new ButtonClickListener(this, listener, 0));
        viewBinding.startLayout.goButton.setOnClickListener(new ButtonClickListener(this, listener, 1));
        // When the steps include ONBOARDING_STEP, the go button is clicked at once, running its
        // listener as if tapped.
        if (onboarding) {
            viewBinding.startLayout.goButton.performClick();
        }
        if (((ExtendedOptions) this.configuration).resultClass != null) {
            try {
                // A custom result fragment is built through its public no-argument constructor.
                // The reflection failures caught below are logged and leave statusFragment null.
                this.statusFragment =
                        (BaseUiFragment) ((ExtendedOptions) this.configuration).resultClass.getConstructor().newInstance();
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException exception) {
                FaceSdk.getInstance().logger.logException(exception);
            }
        }

        // Falls back to the built-in processing fragment when no custom class is set or its
        // construction failed.
        if (statusFragment == null) statusFragment = new LivenessProcessingFragment();

        BaseUiFragment fragment = this.statusFragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // commit schedules the replacement, so the fragment's views are not yet created when
        // onCreate returns.
        transaction.replace(R.id.uiCustomLayout, fragment, null);
        transaction.commit();

        ((FaceAreaView) viewBinding.faceOverlay).useParsedColors = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        {
            ApiClient session = this.faceSession;
            if (session != null) {
                // Drops the client's loader and result callback references, then empties the
                // static session registry.
                session.loader = null;
                session.resultCallback = null;
            }
            Session.sessions.clear();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The focus flag is cleared and sensors are unregistered on every pause. The abort path
        // below runs only for a running session.
        this.cameraFocused = false;
        if (this.sensorManager != null)
            this.sensorManager.unregisterListener(this);

        Session currentSession = Session.getByToken(getSessionToken());
        if (!(currentSession != null && currentSession.running)) return;
        FaceSdk.getInstance().logger.logMessage("Called onPause activity");
        this.videoStatus = 3;
        FaceSdk.getInstance().logger.logMessage("Abort face detector module, pause activity");
        // Aborts the detector, marks the session not running, stops the overlay and animation, and
        // runs the APPLICATION_INACTIVE abort step before completing encoding.
        this.faceDetector.abort();
        currentSession =  Session.getByToken(getSessionToken());
        if (currentSession != null)
            currentSession.running = false;
        FaceSdk.getInstance().logger.logMessage("Stop liveness by pause in background");

        ((FaceAreaView) viewBinding.faceOverlay).hideProgressView();
        ((FaceAreaView) viewBinding.faceOverlay).hideGuideView();

        ((AnimationSurfaceView) viewBinding.animationSurface).stopRendering();
        runAbortStep(ErrorCode.APPLICATION_INACTIVE, new LivenessTask(this, 0));
        completeVideoEncode();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (sensorManager == null) return;
        Sensor accel =  sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accel != null) {
            // Each sensor is registered only if the device has it. onPause unregisters both, so
            // readings arrive only while the activity is resumed.
            sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI);
        }
        Sensor mag = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (mag != null) {
            sensorManager.registerListener(this, mag, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Either sensor's event triggers a full recompute, using the newest stored values of both.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, accelerometerValues, 0, accelerometerValues.length);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, magnetometerValues, 0, magnetometerValues.length);
        }

        // Fills a 3×3 rotation matrix, with no inclination matrix requested.
        float[] rotationMatrixFromVector = new float[9];
        float[] magnitudeValues  = magnetometerValues;
        float[] accelerationValues = accelerometerValues;
        SensorManager.getRotationMatrix(rotationMatrixFromVector, null, accelerationValues, magnitudeValues);
        // Express the updated rotation matrix as three orientation angles.
        SensorManager.getOrientation(rotationMatrixFromVector, orientationAngles);
    }

    @Override
    public final DetectionCallback createCallback() {
        // The activity itself serves as the detection callback.
        return this;
    }

    @Override
    public final boolean startNewSession() {
        throw null;
    }

    public final void setUpDefaults() {
        FaceSdk.getInstance().logger.logMessage("Set up default values");
        // The session is recorded unless the recording process is 3 (NOT_UPLOAD).
        this.sessionActive = ((ExtendedOptions) this.configuration).recordingProcess != 3;
        FaceDetector detector = this.faceDetector;
        FaceSdk.getInstance().logger.logMessage("Reset face detection module");
        FaceSdk.getInstance().logger.logMessage("Public reset face detector module");
        // The detector is cleared of its finished flag, reset, returned to the normal stage and
        // given a zero frame count before the session starts.
        detector.finished = false;
        detector.reset();
        detector.stage = ProcessingStage.eFL_ProcessingStage_Normal;
        detector.frameCount = 0;
        // Clearing result makes later cancel or back presses run the CANCELLED abort step instead
        // of delivering a stale result.
        this.result = null;
        this.frameData = null;
        // Calls the base class's startNewSession directly, not this class's override. On failure
        // the client gets SESSION_START_FAILED and the activity finishes without marking any
        // session running.
        if (!super.startNewSession()) {
            CaptureException error = new CaptureException(ErrorCode.SESSION_START_FAILED);
            CompletionResult response = new CompletionResult();
            response.exception = error;
            removeListeners();
            FaceSdk.getInstance().notifyClient(response);
            finish();
            return;
        }
        completed = false;
        Session currentSession = Session.getByToken(getSessionToken());
        if (currentSession != null)
            currentSession.running = true;

        uiFragment.setHintText(FaceSdk.getInstance().getLocalizedString(
                getApplicationContext(), delegate, R.string.hint_fit2
        ));
    }

    public final void cancelProcess() {
        FaceSdk.getInstance().logger.logMessage("Cancel process");

        Session currentSession =  Session.getByToken(getSessionToken());
        if (currentSession != null)
            currentSession.running = false;

        currentSession =  Session.getByToken(getSessionToken());
        if (currentSession != null)
            currentSession.cancelled = false;

        // A stored result goes through notifyResults, which can show the verified screen. Without
        // one, the CANCELLED abort step runs. The detector is aborted last in both cases.
        if (result != null) {
            notifyResults(result);
        } else {
            runAbortStep(ErrorCode.CANCELLED, new LivenessTask(this, 2));
        }

        faceDetector.abort();
    }

    public final boolean canRetry() {
        this.tryId += 1;
        int maxRetries = ((ExtendedOptions) configuration).maxRetries;
        // Each call counts one more attempt in tryId before comparing. With maxRetries 2, the
        // first two calls return true and the third returns false. A maxRetries of zero or less never
        // limits retries.
        boolean result = maxRetries <= 0 || this.tryId <= maxRetries;
        FaceSdk.getInstance().logger.logMessage("Do user has ability to retry: " + result);
        return result;
    }

    public final void startDetection() {
        notifyClientStatus(ActionType.PREPARING, result);
        // With pendingLiveness cleared, getSessionId returns only the configured label or null,
        // and that value is sent in the request.
        faceDetector.pendingLiveness = null;
        LivenessSessionRequest request = new LivenessSessionRequest(getSessionId(),
                DeviceInfo.getScreenBrightness(getApplicationContext()),
                DeviceInfo.getBatteryLevel(getApplicationContext()), (ExtendedOptions) configuration);
        ApiClient apiClient = faceSession;

        Context requestApplicationContext = getApplicationContext();

        // The request config copies the client's base URL and parser. It takes the loader only
        // when one is set, keeping the holder's own otherwise.
        ConfigHolder configBuilder = new ConfigHolder(apiClient.baseUrl);
        RequestLoader loader = apiClient.loader;
        if (loader != null) configBuilder.loader = loader;
        configBuilder.parser = apiClient.parser;
        FaceApiClient client = new FaceApiClient(configBuilder, 0);

        Looper mainLooper = Looper.getMainLooper();
        // Response handling is posted to the main thread through this handler.
        Handler responseHandler = new Handler(mainLooper);
        // Each call creates a new single-thread executor. shutdown lets the queued ApiTask run but
        // accepts no further tasks.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(
                new ApiTask(apiClient, client, requestApplicationContext, request,
                        responseHandler, 1)
                );
        executor.shutdown();
    }

    public final void showFailedResults(int[] errorCodes) {
        // Once the activity has finished, failure results are dropped without any UI change.
        if (finished) {
            FaceSdk.getInstance().logger.logMessage("Skip show liveness results when activity has finished");
            return;
        }
        notifyClientStatus(ActionType.FAILED, result);
        Session currentSession =  Session.getByToken(getSessionToken());
        if (currentSession != null)
            currentSession.cancelled = false;
        BaseUiFragment fragment = this.statusFragment;
        // The retry reasons are shown in the result layout, and the camera and UI frames are
        // hidden in favour of the custom layout.
        fragment.showRetryReason(errorCodes);
        fragment.processingLayout.setVisibility(View.INVISIBLE);
        fragment.resultLayout.setVisibility(View.VISIBLE);

        viewBinding.cameraFrameLayout.setVisibility(View.INVISIBLE);
        viewBinding.uiFrameLayout.setVisibility(View.INVISIBLE);
        viewBinding.uiCustomLayout.setVisibility(View.VISIBLE);
    }

    public final void abortOperation(ResultData liveness) {
        FaceSdk.getInstance().logger.logMessage("Abort operation called");
        ((FaceAreaView) viewBinding.faceOverlay).hideProgressView();
        ((FaceAreaView) viewBinding.faceOverlay).hideGuideView();
        ((AnimationSurfaceView) viewBinding.animationSurface).stopRendering();

        // The overlay and animation stop before this check, so they stop even when
        // finishWithLiveness is skipped.
        if (((ExtendedOptions) this.configuration).recordingProcess == 2 && (faceDetector.finished || faceDetector.session.hasAnalysis)) return;
        faceDetector.finishWithLiveness(liveness);
    }

    public final void runAbortStep(ErrorCode errorCode, LivenessTask task) {
        // Each abort uses its own single-thread executor. The runnable receives the activity, the
        // error code and the follow-up LivenessTask.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new AbortStepRunnable(this, errorCode, task, 19));
        executor.shutdown();
    }

    @Override
    public final String getDeviceOrientationJson() {
        if (orientationAngles == null) return null;
        JSONObject jsonDevices = new JSONObject();
        {
            try {
                // Radians become degrees, with pitch negated. For example, orientationAngles[1] =
                // −0.5236 gives "pitch": 30.0.
                jsonDevices.put("yaw", Math.toDegrees(orientationAngles[0]));
                jsonDevices.put("pitch", -Math.toDegrees(orientationAngles[1]));
                jsonDevices.put("roll", Math.toDegrees(orientationAngles[2]));
                return jsonDevices.toString();
            } catch (JSONException fault) {
                FaceSdk.getInstance().logger.logException(fault);
            }
        }
        return null;
    }

    public final void notifyResults(CompletionResult completionResult) {
        // Results arriving after finish or with null are logged and ignored.
        if (finished) {
            FaceSdk.getInstance().logger.logMessage("Notify with results to already finished activity");
            return;
        }
        if (completionResult == null) {
            FaceSdk.getInstance().logger.logMessage("Notify with null response");
            return;
        }
        FaceSdk.getInstance().logger.logMessage("Notify with results, liveness: " +
                (ResultStatus) completionResult.status + ", error: " + ((CaptureException) completionResult.exception == null ? "no error" : ((CaptureException) completionResult.exception).errorCode));

        // A PASSED result with no SUCCESS_STEP configured shows the verified layout and sends
        // SUCCESS. It then dispatches 1000 ms later through a no-argument Handler, which binds to
        // the calling thread's Looper. Every other case removes listeners, notifies the client and
        // finishes.
        if ((ResultStatus) completionResult.status == ResultStatus.PASSED && !Arrays.asList(((ExtendedOptions) this.configuration).steps).contains(StepType.SUCCESS_STEP)) {
            BaseUiFragment fragment = this.statusFragment;
            fragment.processingLayout.setVisibility(View.INVISIBLE);
            fragment.resultLayout.setVisibility(View.INVISIBLE);
            fragment.verifiedLayout.setVisibility(View.VISIBLE);
            notifyClientStatus(ActionType.SUCCESS, completionResult);
            new Handler().postDelayed(new DispatchRunnable(this, 15, completionResult), 1000);
        } else {
            removeListeners();
            FaceSdk.getInstance().notifyClient(completionResult);
            finish();
        }
    }

    @Override
    public final void onSessionState(ActionType action) {
        // Forwards the session action with the stored result, which may be null.
        notifyClientStatus(action, result);
    }

    @Override
    public final void onEncodingFinished(MediaCodecVideoEncoder mediaCodecVideoEncoder, String videoPath, int tryId, String key, boolean force) {
        // The incoming final flag is ignored. It is recomputed as whether this encoder is a
        // different object from the activity's current encoder.
        super.onEncodingFinished(mediaCodecVideoEncoder, videoPath, tryId, key, mediaCodecVideoEncoder != encoder);
    }

    @Override
    public final void sendLivenessVideo(MediaCodecVideoEncoder encoder, String path, String key, int tryId) {
        File video = new File(path);
        // A video file that does not exist is ignored without any upload.
        if (!video.exists()) { return; }
        if (((ExtendedOptions) configuration).recordingProcess == 2) {
            FaceDetector detector = faceDetector;
            // In deferred mode, once the detector has finished or the session has an analysis, the
            // file goes to a DispatchRunnable on a background executor instead of the base upload.
            if (detector.finished || detector.session.hasAnalysis) {
                java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
                executor.execute(new DispatchRunnable(this, 16, video));
                executor.shutdown();
                return;
            }
        }
        super.sendLivenessVideo(encoder, path, key, tryId);
    }

    @Override
    public final void removeListeners() {
        super.removeListeners();
        // The status fragment also unregisters its observer once it exists.
        if (statusFragment != null)
            statusFragment.unregisterObserver();
    }

    @Override
    public final boolean isMirrorPreview() {
        return true;
    }

    @Override
    public final Float getHoldStillTimeout() {
        // The five timing and threshold getters here return null, supplying no value of their own.
        return null;
    }

    @Override
    public final Float getNormalTimeout() {
        return null;
    }

    @Override
    public final Float getMinHoldStillFraction() {
        return null;
    }

    @Override
    public final Integer getMinBrightness() {
        return null;
    }

    @Override
    public final Integer getMessageQueueSize() {
        return null;
    }

    @Override
    public final boolean shouldDeferUpload() {
        // The deferred-upload mode is the same recordingProcess 2 condition used in
        // onFaceDetectionCompleted, abortOperation and sendLivenessVideo.
        return ((ExtendedOptions) this.configuration).recordingProcess == 2;
    }

    @Override
    public final boolean isMetadataEnabled() {
        // Metadata is enabled exactly when location is enabled in the configuration.
        return ((ExtendedOptions) this.configuration).locationEnabled;
    }

    @Override
    public final int getScenario() {
        // livenessType 2 (PASSIVE) maps to scenario 3. Every other type maps to 1.
        return ((ExtendedOptions) configuration).livenessType == 2 ? 3 : 1;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FaceSdk.getInstance().logger.logMessage("onSaveInstanceState = " + getSessionToken());
        // The model string is saved only when both startModel and its model are non-null. It is
        // stored under the key onCreate reads back with ResultData.fromBody.
        if(this.startModel != null && this.startModel.model != null)
            outState.putSerializable("liveness_Start_Model", (String) this.startModel.model);
    }
}
