/*
 * Runs a face liveness capture screen. onCreate reads the BaseOptions extra, picks a requested
 * orientation and orientationMode, binds the capture layout, attaches or restores the camera and
 * UI fragments, and builds the FaceDetector and the upload client. Each preview frame arrives in
 * onPictureTaken, which feeds the current MediaCodecVideoEncoder and passes a copy with
 * camera-state JSON to the detector on a one-shot executor. startNewSession sends a JSON config to
 * the face core, turns the returned pair of ovals into overlay geometry scaled to the view, and
 * starts a new encoder while sessionActive is set. The completion, close, back and reset paths set
 * completed, mark the detector session with hasPreview and call completeVideoEncode;
 * onEncodingFinished then uploads or queues the finished video by key.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.RectF;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.moe.moemobileapp.R;
import com.ralnevio.facesdk.view.FaceAreaView;
import com.ralnevio.facesdk.view.animation.AnimationSurfaceView;

import app.camera.FrameProcessTask;

import app.camera2.ActivityDelegate;
import app.camera2.Camera2Preview;
import app.camera2.CameraCallbacks;
import app.camera2.CameraFragment;
import app.camera2.VideoRecordActivity;

import app.facedetect.DetectionCallback;
import app.facedetect.EmptyResponseParser;
import app.facedetect.FaceDetector;
import app.facedetect.FaceHint;
import app.facedetect.FaceRegion;
import app.facedetect.LayoutHolder;
import app.facedetect.ProcessingStage;
import app.facedetect.SessionRequest;
import app.facedetect.CoreResponse;
import app.facedetect.VideoUploadTask;

import app.liveness.ui.DefaultUiFragment;
import app.liveness.ui.NotificationFragment;

import feedback.FeedbackCallback;

import camera.config.SurfaceCloser;

import encoder.AbstractVideoEncoder;
import encoder.FrameData;
import encoder.MediaCodecVideoEncoder;

import faceapi.error.CameraException;

import facesdk.enums.ActionType;
import facesdk.enums.CameraError;
import facesdk.enums.Orientation;

import handler.ViewBindings;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loader.RequestLoader;
import loading.VideoUploadListener;

import result.ResultData;

import ui.model.BaseOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oval.OvalConfig;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import result.ResultHolder;

import androidx.lifecycle.LiveData;

import z9.Logger;
import z9.DeviceInfo;
import z9.ImageUtils;

/**
 * Subclasses supply the scenario, thresholds, ids, tokens and callbacks through the abstract
 * methods. The public fields are shared by lifecycle methods, camera callbacks and UI fragment
 * callbacks. completed decides whether frames reach the detector, and sessionActive decides
 * whether they reach the encoder.
 */
public abstract class LivenessBaseActivity extends VideoRecordActivity implements CameraCallbacks, NotificationFragment.UiListener, DetectionCallback {
   /**
    * Found by the tag "uiTag" or created in onCreate. onCameraOpened, updateLightState and onRetry
    * use it without a null check, so it must be set before those callbacks run.
    */
   public NotificationFragment uiFragment;
   /**
    * Number of ids from CameraManager.getCameraIdList in onCreate, or 0 when the camera service
    * throws. onRetry wraps cameraId around to cameraCount - 1.
    */
   public int cameraCount;
   /**
    * Window brightness captured in onResume. onPause restores it, and updateLightState uses it
    * when the screen light goes off.
    */
   public float originalBrightness;
   /**
    * Set only on the screen-light path of updateLightState. isLightOn combines it with the
    * camera's flash state.
    */
   public boolean lightOn;
   public FaceDetector faceDetector;
   public EmptyResponseParser apiClient;
   /**
    * Set by finish(). A later onResume sees it and finishes again.
    */
   public boolean finished;
   public Vibrator vibrator;
   public BaseOptions configuration;
   public boolean stopped;
   /**
    * Maps a video key to the encoded file path when onEncodingFinished holds an upload back
    * instead of sending it. It is created in onCreate, so encoding callbacks need onCreate to have
    * completed.
    */
   public HashMap pendingVideos;
   /**
    * Display rotation in degrees, recorded in onCreate when orientations are configured and
    * updated after a 180-degree flip in onPictureTaken.
    */
   public int lastRotation;
   public FaceHint sessionData;
   public int pendingCount;
   public LayoutHolder viewBinding;
   /**
    * -1 means not chosen. onCreate replaces a missing or out-of-range value with the first index
    * whose resolveCameraId is 2. onRetry steps it down with wraparound.
    */
   public int cameraId = -1;
   /**
    * Passed to CallbackBinding when an encoder starts, and from there to the upload.
    */
   public int tryId = 1;
   /**
    * While true, onPictureTaken returns before the detector handoff. It starts true, so frames
    * reach the detector only after it is cleared.
    */
   public boolean completed = true;
   /**
    * Counts frames ignored while completed is set, so that only the first few are logged. It is
    * reset to 0 by the first frame that passes.
    */
   public int droppedFrames = 0;
   /**
    * Its pending callbacks are cleared in onDestroy.
    */
   public Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * True when the configuration allows both orientations or neither. onFaceDetectionCompleted
    * then locks whatever orientation is current.
    */
   public boolean orientationLocked = false;
   /**
    * Must be true for startNewSession to build an encoder and for onPictureTaken to encode frames.
    * resetCapture and onFaceDetectionCompleted set it false.
    */
   public boolean sessionActive;
   /**
    * 0 for portrait, 1 for reverse landscape at display rotation 270, 2 for landscape, as chosen
    * in onCreate. It is passed with every encoded frame and selects which preview side maps to the
    * view's height.
    */
   public int orientationMode = -1;
   /**
    * Millisecond time of the last encoded frame. 0 means no frame yet, so the first interval is 0.
    * It is reset each time a new encoder is created.
    */
   public long lastFrameTime;
   public boolean detectorBusy;
   public boolean animating;
   public final ToolbarClickListener uiListener = new ToolbarClickListener(this);
   /**
    * Registered on the customization styles LiveData in onCameraOpened and removed in
    * removeListeners. The instance made with 1 in onCreate observes customLayout instead.
    */
   public final StyleUpdateCallback observer = new StyleUpdateCallback(this, 0);

   /**
    * On failure it reports a CameraException(6) to the client, finishes the activity, closes the
    * detector session for frames and shows the unavailable text. Execution then continues into the
    * button setup below. On success it records the camera id, sets the light, exit and swap button
    * visibility from the configuration, and starts observing styles with this activity as the
    * lifecycle owner.
    */
   @Override
   public void onCameraOpened(boolean opened) {
      int swapVisibility = View.VISIBLE;
      if (!opened) {
         CameraException exception = new CameraException(6);
         ResultHolder result = new ResultHolder(0, 20);
         result.exception = exception;
         this.notifyClientAndFinish(result);
         FaceSdk.getInstance().logger.warn("Cannot successfully open camera");
         // hasPreview true makes onPictureTaken skip the detector handoff. startNewSession sets it
         // back to false.
         this.faceDetector.session.hasPreview = true;
         NotificationFragment fragment = this.uiFragment;
         fragment.setHintText(FaceSdk.getLocalizedString(this, this.delegate, R.string.noCameraPermission_title_unavailable));
      }

      // camera.cameraId is copied into this.cameraId, and its decimal string into
      // DeviceInfo.cameraId.
      DeviceInfo.cameraId = String.valueOf(this.cameraId = this.camera.cameraId);
      NotificationFragment fragment;
      int lightVisibility;
      // Visibility values are the View constants: 0 visible, 4 invisible, 8 gone. The light button
      // is removed only for camera id 1 without a flash. Otherwise
      // configuration.lightButtonEnabled decides between visible and invisible.
      if (this.camera.getCameraId() == 1 && !this.camera.hasFlash) {
         fragment = this.uiFragment;
         lightVisibility = View.GONE;
      } else {
         // For camera id 2 the light toggle is dispatched as on, and the button is hidden if the
         // flash is already on. The setLightButtonVisibility call after this branch then sets the
         // final visibility from the configuration.
         if (this.camera.getCameraId() == 2) {
            this.uiFragment.dispatchLightToggle(true);
            if (this.isFlashOn()) {
               this.uiFragment.setLightButtonVisibility(View.INVISIBLE);
            }
         }

         fragment = this.uiFragment;
         lightVisibility = this.configuration.lightButtonEnabled ? View.VISIBLE : View.INVISIBLE;
      }

      fragment.setLightButtonVisibility(lightVisibility);
      NotificationFragment exitFragment = this.uiFragment;
      int exitVisibility = this.configuration.exitButtonEnabled ? View.VISIBLE : View.INVISIBLE;
      View exitButton = exitFragment.exitButton;
      // A custom UI fragment may have no exit or swap button, so both views are null-checked
      // before use.
      if (exitButton != null) {
         exitButton.setVisibility(exitVisibility);
      }

      NotificationFragment swapFragment = this.uiFragment;
      // The swap button stays visible only when configuration.swapButtonEnabled is set.
      if (!this.configuration.swapButtonEnabled) {
         swapVisibility = View.INVISIBLE;
      }

      View swapButton = swapFragment.swapButton;
      if (swapButton != null) {
         swapButton.setVisibility(swapVisibility);
      }

      FaceSdk.getInstance().getCustomization().getStyles().observe(this, this.observer);
   }

   /**
    * Has the same teardown as onBackPressed apart from finishCamera. videoStatus is set to 1
    * before completeVideoEncode, and the detector session is marked so that no more frames go to
    * it. The activity itself is not finished here.
    */
   @Override
   public void onClose() {
      FaceSdk.getInstance().logger.debug("Called click on close button in parent activity");
      this.videoStatus = 1;
      FaceDetector detector = this.faceDetector;
      if (detector != null) {
         detector.session.hasPreview = true;
      }

      this.completeVideoEncode();
   }

   /**
    * Uploads only when the file exists; a missing file is dropped without a log. The encoder's
    * finishStatus and fixedVideoSize go to VideoUploadTask together with the key, session id and
    * tryId. The single-thread executor is shut down right after submission, which lets the queued
    * task run and then ends the thread.
    */
   public void sendLivenessVideo(MediaCodecVideoEncoder encoder, String path, String key, int tryId) {
      FaceSdk.getInstance().logger.debug("Send liveness video");
      File file = new File(path);
      if (file.exists()) {
         String sessionId = this.getSessionId();
         EmptyResponseParser client = this.apiClient;
         int reason = encoder.finishStatus;
         boolean fixedVideoSize = encoder.fixedVideoSize;
         FaceSdk.getInstance().logger.debug("Start uploading liveness video with flag state: " + reason);
         ExecutorService executor = Executors.newSingleThreadExecutor();
         executor.execute(new VideoUploadTask(client, file, reason, fixedVideoSize, key, sessionId, tryId));
         executor.shutdown();
      }
   }

   /**
    * With a flash on a camera whose id is not 2, the torch is switched. Otherwise the screen acts
    * as the light: the window goes to full brightness (1.0) or back to originalBrightness, as the
    * fragment's listener reports. The fragment is told the new state, and the overlay and the
    * layout behind it switch colours.
    */
   public final void updateLightState(boolean enabled) {
      CameraFragment preview = this.camera;
      if (preview.hasFlash && preview.getCameraId() != 2) {
         this.camera.setTorch(enabled);
      } else {
         this.lightOn = enabled;
         NotificationFragment fragment = this.uiFragment;
         float brightness = this.originalBrightness;
         // Without a listener the window brightness is left unchanged, but the overlay below is
         // still updated.
         if (fragment.listener == null) {
            FaceSdk.getInstance().logger.warn("BaseUiFragment#UiListener interface is not implemented in Activity");
         } else {
            Activity activity = fragment.getActivity();
            if (activity != null) {
               WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
               attributes.screenBrightness = fragment.listener.isLightOn() ? 1.0F : brightness;
               activity.getWindow().setAttributes(attributes);
            }

            fragment.onLightStateChanged(fragment.listener.isLightOn());
         }

         ((FaceAreaView)this.viewBinding.faceOverlay).setLightState(enabled);
         LayoutHolder binding = this.viewBinding;
         // The back layout takes the overlay colour that setLightState has just changed, so the
         // two stay matched.
         binding.uiCustomizationBackLayout.setBackgroundColor(((FaceAreaView)binding.faceOverlay).getOverlayColor());
      }
   }

   /**
    * Performs the same stop sequence as onFaceDetectionCompleted but leaves all views unchanged.
    */
   @Override
   public void resetCapture() {
      this.completed = true;
      this.faceDetector.pause();
      this.sessionActive = false;
      this.completeVideoEncode();
   }

   /**
    * Triggered by the swap button, as its log says. It turns the light off, moves to the previous
    * camera index with wraparound, restarts the preview on that index and notifies the client of
    * the new id.
    */
   @Override
   public void onRetry() {
      FaceSdk.getInstance().logger.debug("Click on swap button in parent activity");
      this.uiFragment.dispatchLightToggle(false);
      this.updateLightState(false);
      // For example, with 2 cameras and cameraId 0 this gives -1, which wraps to 1.
      --this.cameraId;
      if (this.cameraId < 0) {
         this.cameraId = this.cameraCount - 1;
      }

      this.completed = true;
      Camera2Preview preview = this.camera;
      int newCameraId = this.cameraId;
      // Pending preview callbacks are cleared and the torch is switched off before stopPreview, so
      // nothing scheduled for the old camera runs after the switch. The new id is set only after
      // the stop and before startCamera.
      preview.mainHandler.removeCallbacksAndMessages(null);
      preview.sessionReady = false;
      preview.setTorch(false);
      preview.stopPreview();
      preview.cameraId = newCameraId;
      preview.startCamera();
      preview.callbackScheduled = false;
      FaceSdk sdk = FaceSdk.getInstance();
      int changedId = this.cameraId;
      StringBuilder message = new StringBuilder("Notify client with change camera id=");
      message.append(changedId);
      sdk.logger.debug(message.toString());
      FeedbackCallback handler;
      // scanCallback takes precedence over scanResult. When both are null the change is only
      // logged.
      if (sdk.scanCallback != null) {
         handler = sdk.scanCallback;
      } else if (sdk.scanResult != null) {
         handler = sdk.scanResult;
      } else {
         handler = null;
      }

      if (handler != null) {
         handler.onCameraIdChanged(changedId);
      }

   }

   /**
    * Vibrates, locks the orientation if rotation was free, hides the overlay guides and fades the
    * animation. It then stops the detector and clears sessionActive, swaps the camera and UI
    * frames for the custom layout, and finishes the video.
    */
   @Override
   public void onFaceDetectionCompleted() {
      this.vibrate();
      if (this.orientationLocked) {
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
      }

      FaceSdk.getInstance().logger.debug("Face detection completed");
      ((FaceAreaView)this.viewBinding.faceOverlay).hideProgressView();
      ((FaceAreaView)this.viewBinding.faceOverlay).hideGuideView();
      ((AnimationSurfaceView)this.viewBinding.animationSurface).fadeOut();
      ((FaceAreaView)this.viewBinding.faceOverlay).setFaceHoldStill(false);
      this.completed = true;
      this.faceDetector.pause();
      this.sessionActive = false;
      this.viewBinding.cameraFrameLayout.setVisibility(View.INVISIBLE);
      this.viewBinding.uiFrameLayout.setVisibility(View.INVISIBLE);
      this.viewBinding.uiCustomLayout.setVisibility(View.VISIBLE);
      this.completeVideoEncode();
   }

   /**
    * Handles each preview frame in three stages: a check for a 180-degree rotation, then the
    * encoder feed, then the detector handoff. The encoder stage runs whatever the value of
    * completed is.
    */
   @Override
   public final void onPictureTaken(byte[] frame) {
      int rotation = this.getDisplayRotation();
      int rotationDelta = Math.abs(this.lastRotation - rotation);
      String cameraState = null;
      // A flip such as 90 to 270 gives |90 - 270| = 180. The preview is restarted on the same
      // camera index and the subclass's restartCamera runs. This frame is then dropped, and the
      // new rotation becomes the reference.
      if (rotationDelta == 180) {
         FaceSdk.getInstance().logger.debug("recreate activity after rotate");
         Camera2Preview preview = this.camera;
         int currentIndex = preview.cameraId;
         preview.mainHandler.removeCallbacksAndMessages(null);
         preview.sessionReady = false;
         preview.setTorch(false);
         preview.stopPreview();
         preview.cameraId = currentIndex;
         preview.startCamera();
         preview.callbackScheduled = false;
         this.restartCamera();
         this.lastRotation = rotation;
         return;
      }

      MediaCodecVideoEncoder encoder = this.encoder;
      // orientationMode is -1 only before onCreate sets it. Frames reach the encoder only during an
      // active session.
      if (encoder != null && this.sessionActive && this.orientationMode != -1) {
         // Frames must match the preview size recorded when the encoder was created. After a
         // preview size change they are skipped rather than encoded at the wrong size.
         if (encoder.sourceWidth != this.camera.getPreviewWidth() || this.encoder.sourceHeight != this.camera.getPreviewHeight()) {
            Logger.logMessage("Skip frame which is not the same size as was set up");
         } else {
            long frameInterval;
            if (this.lastFrameTime > 0L) {
               frameInterval = System.currentTimeMillis() - this.lastFrameTime;
               Logger.logMessage("Performance: Time between video frames " + frameInterval);
            } else {
               frameInterval = 0L;
            }

            this.lastFrameTime = System.currentTimeMillis();
            MediaCodecVideoEncoder recorder = this.encoder;
            int orientationMode = this.orientationMode;
            boolean frontCamera = this.camera.getCameraId() == 2;
            int state = recorder.state;
            // Encoder states 2, 3 and 4 accept no frames, and state 2 is set when a copy runs out
            // of memory. At 15 live writer threads further frames are not stored.
            if (state != 2 && state != 3 && state != 4 && frame != null && recorder.activeThreads.size() < 15) {
               // In fixed-size mode frames are kept in memory. Each one is copied so that the list
               // holds its own bytes, independent of the array handed on to the detector stage.
               if (recorder.fixedVideoSize) {
                  byte[] frameCopy;
                  try {
                     frameCopy = new byte[frame.length];
                     System.arraycopy(frame, 0, frameCopy, 0, frame.length);
                  } catch (OutOfMemoryError error) {
                     recorder.state = 2;
                     recorder.frameList.clear();
                     Logger.instance.error(error.getMessage());
                     frameCopy = null;
                  }

                  if (frameCopy != null) {
                     recorder.frameList.add(new FrameData(frameCopy, frameInterval, orientationMode, frontCamera, recorder.frameWidth, recorder.frameHeight, recorder.colorFormat));
                     // keeps only the most recent frames in memory
                     if (recorder.frameList.size() >= 90) {
                        // Once the list reaches 90 entries the oldest is removed, so at most 89
                        // frames remain after each add.
                        recorder.frameList.remove(0);
                     }
                  }
               } else {
                  long currentTimeMillis = System.currentTimeMillis();
                  // In file mode each frame goes to its own file, written by a new thread. The
                  // name holds the time, orientationMode and the camera-id-2 flag, for example
                  // Live_<millis>_0_true.nv21.
                  File file = new File(recorder.frameDir + "/Live_" + currentTimeMillis + "_" + orientationMode + "_" + frontCamera + ".nv21");
                  // Each frame file is written on its own thread. The thread is added to
                  // activeThreads, which counts towards the 15-thread cap.
                  Thread thread = new Thread(recorder.new FrameStoreRunnable(frame, file, frameInterval));
                  recorder.activeThreads.add(thread);
                  thread.start();
                  Logger.logMessage("Current thread count: " + recorder.activeThreads.size());
               }
            }
         }
      }

      if (this.completed) {
         // The post-increment logs while the count is 0 to 4, so only the first five ignored
         // frames are logged. The count keeps rising until a frame gets through.
         if (this.droppedFrames++ < 5) {
            FaceSdk.getInstance().logger.debug("onFrame: Preview frame when completed already, ignoring");
         }

         return;
      }

      this.droppedFrames = 0;
      // hasPreview is true after close, back, destroy or a failed camera open, and until
      // startNewSession clears it.
      if (!this.faceDetector.session.hasPreview) {
         if (ByteBuffer.wrap(frame) != null) {
            FaceSdk.getInstance().logger.debug("onFrame: put frame to Face Detector Module");
            FaceDetector detector = this.faceDetector;
            this.getApplicationContext();
            // The executor task works on its own copy, separate from the frame that the encoder
            // stage above used.
            byte[] frameCopy = Arrays.copyOf(frame, frame.length);
            ByteBuffer buffer = ByteBuffer.wrap(frameCopy);
            Camera2Preview preview = this.camera;
            Float exposureTime = preview.mExposureSeconds;
            Integer iso = preview.mIso;
            Float brightnessValue = preview.mAperture;
            JSONObject stateObject = new JSONObject();
            try {
               // JSONObject.put with a null value removes the key, so a missing exposure time or
               // ISO is left out of the state rather than written as null.
               stateObject.put("ExposureTime", exposureTime);
               stateObject.put("ISO", iso);
               // The brightness value is computed by ImageUtils.calculateExposureValue from the
               // exposure time, ISO and the camera's aperture field.
               stateObject.put("BrightnessValue", ImageUtils.calculateExposureValue(exposureTime, iso, brightnessValue));
               cameraState = stateObject.toString();
            } catch (JSONException e) {
               FaceSdk.getInstance().logger.error(e);
            }

            String deviceOrientation = this.getDeviceOrientationJson();
            JSONObject frameData = new JSONObject();
            try {
               // Each part is added only when it was produced. A JSON error leaves the parts
               // written so far in frameInfo.
               if (cameraState != null) {
                  frameData.put("cameraState", new JSONObject(cameraState));
               }

               if (deviceOrientation != null) {
                  frameData.put("deviceOrientation", new JSONObject(deviceOrientation));
               }
            } catch (JSONException e) {
               FaceSdk.getInstance().logger.error(e);
            }

            String frameInfo = frameData.toString();
            // The detector is paused before the task is submitted, so later frames fail this check
            // and are logged as skipped until the detector is resumed. A finished, closed or
            // paused detector also skips the frame.
            if (!detector.finished) {
               SurfaceCloser session = detector.session;
               if (session != null && !session.hasPreview && !detector.paused) {
                  FaceSdk.getInstance().logger.debug("Set detector on pause before detection");
                  detector.pause();
                  ExecutorService executor = Executors.newSingleThreadExecutor();
                  executor.execute(new FrameProcessTask(detector, buffer, frameInfo, 20));
                  executor.shutdown();
                  return;
               }
            }

            FaceSdk.getInstance().logger.debug("Face detector skipped frame");
         }
      }
   }

   /**
    * Gathers preview size, rotation, screen brightness, battery level, field of view, focal length
    * and the subclass thresholds for startNewSession.
    */
   public SessionRequest createSessionConfig() {
      SessionRequest request = new SessionRequest();
      request.frameWidth = this.camera.getPreviewWidth();
      request.frameHeight = this.camera.getPreviewHeight();
      int rotation;
      // For id 2 the rotation is (display + sensor) % 360; display 90 with sensor 270 gives 0. For
      // other ids it is (sensor - display + 360) % 360; sensor 90 with display 270 gives 180. Both
      // results lie in 0 to 359.
      if (this.camera.getCameraId() == 2) {
         int sensorOrientation = this.camera.sensorOrientation;
         rotation = (this.getDisplayRotation() + sensorOrientation) % 360;
      } else {
         rotation = (this.camera.sensorOrientation - this.getDisplayRotation() + 360) % 360;
      }

      request.rotation = rotation;
      this.camera.getCameraId();
      request.displayBrightness = DeviceInfo.getScreenBrightness(this.getApplicationContext());
      request.batteryLevel = DeviceInfo.getBatteryLevel(this.getApplicationContext());
      CameraFragment preview = this.camera;
      request.fieldOfView = preview.fieldOfView;
      request.focalLength = preview.focalLength;
      request.normalTimeout = this.getNormalTimeout();
      request.minBrightness = this.getMinBrightness();
      request.minHoldStillFraction = this.getMinHoldStillFraction();
      request.messageQueueSize = this.getMessageQueueSize();
      request.holdStillTimeout = this.getHoldStillTimeout();
      request.metadataEnabled = this.isMetadataEnabled();
      return request;
   }

   /**
    * Called from notifyClientAndFinish. The customLayout observer added in onCreate is bound to
    * this activity's lifecycle, and LiveData drops it when the activity is destroyed.
    */
   public void removeListeners() {
      NotificationFragment fragment = this.uiFragment;
      if (fragment != null) {
         FaceSdk.getInstance().getCustomization().getStyles().removeObserver(fragment.styleObserver);
      }

      FaceSdk.getInstance().getCustomization().getStyles().removeObserver(this.observer);
   }

   /**
    * Returns true only when the core answers with exactly two ovals and the overlay geometry is
    * applied. A null response, a failed status, an empty body or another oval count returns false.
    * It clears sessionData and reports NEW_SESSION to the subclass first.
    */
   public boolean startNewSession() {
      ArrayList ovalList = null;
      this.sessionData = null;
      this.onSessionState(ActionType.NEW_SESSION);
      FaceSdk.getInstance().logger.debug("Called start new session");
      SessionRequest request = this.createSessionConfig();
      FaceDetector detector = this.faceDetector;
      int scenario = this.getScenario();
      int rotationAngle = request.rotation;
      // 270 becomes -90. For example, with an id other than 2, sensor 90 and display 180 give (90
      // - 180 + 360) % 360 = 270, which is sent as -90. The values 0, 90 and 180 pass unchanged.
      if (rotationAngle == -270) {
         rotationAngle = 90;
      } else if (rotationAngle == 270) {
         rotationAngle = -90;
      } else if (rotationAngle == -180) {
         rotationAngle = 180;
      }

      request.rotationAngle = rotationAngle;
      SurfaceCloser session = detector.session;
      // If a pending payload exists it is parsed as the base request, and its "config" and
      // "metadata" objects are extended in place rather than replaced.
      ResultData detectorConfig = detector.pendingLiveness;
      CoreResponse response;
      // When the core is unavailable the response stays null. updateFlags still runs, and the
      // method returns false.
      if (android.support.v4.media.FaceProcessing.coreUnavailable()) {
         response = null;
      } else {
         JSONObject requestObject = new JSONObject();
         try {
            if (detectorConfig != null) {
               String payload = (String) detectorConfig.payload;
               requestObject = new JSONObject(payload);
            }

            JSONObject configObject = requestObject.optJSONObject("config");
            if (configObject == null) {
               configObject = new JSONObject();
               requestObject.put("config", configObject);
            }

            // scenario values are one-based
            configObject.put("scenario", scenario - 1);
            // numChannels 3 and debugOutput true are fixed; the frame size, field of view, focal
            // length and angle come from the session request.
            configObject.put("frameWidth", request.frameWidth);
            configObject.put("frameHeight", request.frameHeight);
            configObject.put("fov", request.fieldOfView);
            configObject.put("focalLength", request.focalLength);
            configObject.put("numChannels", 3);
            configObject.put("rotationAngle", request.rotationAngle);
            configObject.put("debugOutput", true);
            // Optional values are written only when the subclass returns non-null, so a null
            // leaves any key already present in the base payload as it was.
            Integer minBrightness = request.minBrightness;
            if (minBrightness != null) {
               configObject.put("minBrightness", minBrightness);
            }

            Float minHoldStillFraction = request.minHoldStillFraction;
            if (minHoldStillFraction != null) {
               configObject.put("minHoldStillFraction", minHoldStillFraction);
            }

            Integer messageQueueSize = request.messageQueueSize;
            if (messageQueueSize != null) {
               configObject.put("messageQueueSize", messageQueueSize);
            }

            Float holdStillTimeout = request.holdStillTimeout;
            if (holdStillTimeout != null) {
               // Seconds become whole milliseconds by truncation; 2.5 gives 2500, and 0.0015 gives
               // 1.
               configObject.put("holdStillNormalTimeoutMs", (int) (holdStillTimeout.floatValue() * 1000.0F));
            }

            Float normalTimeout = request.normalTimeout;
            if (normalTimeout != null) {
               configObject.put("normalTimeoutMs", (int) (normalTimeout.floatValue() * 1000.0F));
            }

            Boolean detectOcclusion = request.detectOcclusion;
            if (detectOcclusion != null) {
               configObject.put("detectOcclusion", detectOcclusion);
            }

            JSONObject metadata = requestObject.optJSONObject("metadata");
            if (metadata == null) {
               metadata = new JSONObject();
               requestObject.put("metadata", metadata);
            }

            // DeviceInfo.addDeviceInfo writes screen brightness and battery level into the
            // metadata object, together with the metadataEnabled flag.
            DeviceInfo.addDeviceInfo(request.displayBrightness, request.batteryLevel, metadata, request.metadataEnabled);
         } catch (JSONException e) {
            FaceSdk.getInstance().logger.error(e);
         }

         String requestJson = requestObject.toString();
         FaceSdk.getInstance().logger.debug("Start new session with: " + requestJson);
         response = android.support.v4.media.FaceProcessing.faceCore().process(null, 2, null, requestJson);
         FaceSdk.getInstance().logger.debug("Start new session result: " + response);
      }

      // The flags are updated even with a null response. Clearing hasPreview lets onPictureTaken
      // hand frames to the detector again.
      session.updateFlags(response);
      session.hasPreview = false;
      OvalConfig ovalConfig = null;
      if (response == null) {
         FaceSdk.getInstance().logger.warn("Empty response object after start new session");
      } else {
         FaceSdk.getInstance().logger.debug("Start new session core response: " + response);
         if (response.payload == null) {
            FaceSdk.getInstance().logger.warn("Empty response body after start new session");
         } else if (android.support.v4.media.FaceProcessing.coreStatus(response.status) != 1) {
            FaceSdk.getInstance().logger.warn("Got failed result to start new session, code: " + response.status + ", response: " + response.payload);
         } else {
            String body = response.payload;
            if (body != null && !body.isEmpty()) {
               try {
                  JSONObject responseObject = new JSONObject(body);
                  ovalConfig = new OvalConfig();
                  JSONArray ovals = responseObject.optJSONArray("ovals");
                  if (ovals == null) {
                     FaceSdk.getInstance().logger.warn("empty ovals coordinates array object");
                  } else {
                     ovalList = new ArrayList<>();
                     // Entries that are not objects or lack a "center" object are skipped. A
                     // missing axisX, axisY, x or y reads as 0.
                     for (int index = 0; index < ovals.length(); index++) {
                        JSONObject oval = ovals.optJSONObject(index);
                        if (oval != null) {
                           int axisX = oval.optInt("axisX");
                           int axisY = oval.optInt("axisY");
                           Point axes = new Point(axisX, axisY);
                           JSONObject center = oval.optJSONObject("center");
                           if (center != null) {
                              int centerX = center.optInt("x");
                              int centerY = center.optInt("y");
                              Point centerPoint = new Point(centerX, centerY);
                              FaceRegion region = new FaceRegion();
                              region.axes = axes;
                              region.center = centerPoint;
                              ovalList.add(region);
                           }
                        }
                     }

                     // A wrong count is only logged here; everything after this parsing acts only
                     // when there are exactly two ovals.
                     if (ovalList.size() != 2) {
                        FaceSdk.getInstance().logger.warn("Ovals areas size is incorrect");
                     }
                  }

                  ovalConfig.ovals = ovalList;
                  // A missing numSectors reads as 0.
                  ovalConfig.numSectors = responseObject.optInt("numSectors");
                  responseObject.optInt("numSteps");
                  List parsedOvals = (ArrayList) ovalConfig.ovals;
                  if (parsedOvals == null || parsedOvals.size() != 2) {
                     FaceSdk.getInstance().logger.warn("Oval area didn't receive from Core");
                  }
               } catch (JSONException e) {
                  FaceSdk.getInstance().logger.error(e);
               }
            }
         }
      }

      // Only a config with exactly two ovals changes the overlay, and only that case returns true.
      if (ovalConfig != null) {
         List ovals = (ArrayList) ovalConfig.ovals;
         if (ovals != null && ovals.size() == 2) {
            // With orientationMode 0 (portrait), preview width runs along the view's height. So a
            // 1080x1920 view over a 1280x720 preview gives scaleY = 1920/1280 = 1.5 and scaleX =
            // 1080/720 = 1.5.
            float scaleY = (float) this.camera.getViewHeight() / (this.orientationMode == 0 ? this.camera.getPreviewWidth() : this.camera.getPreviewHeight());
            float scaleX = (float) this.camera.getViewWidth() / (this.orientationMode == 0 ? this.camera.getPreviewHeight() : this.camera.getPreviewWidth());
            FaceAreaView faceArea = (FaceAreaView) this.viewBinding.faceOverlay;
            List regions = (ArrayList) ovalConfig.ovals;
            int viewWidth = this.camera.getViewWidth();
            int viewHeight = this.camera.getViewHeight();
            // The first oval becomes the overlay's ovalRect and the second its targetRect, both in
            // view coordinates through the same scale.
            faceArea.cameraScaleX = scaleX;
            faceArea.cameraScaleY = scaleY;
            faceArea.cameraViewWidth = viewWidth;
            faceArea.cameraViewHeight = viewHeight;
            if (regions != null && regions.size() == 2) {
               faceArea.ovalRect = FaceAreaView.computeSectorRect(faceArea, (FaceRegion) regions.get(0), scaleX, scaleY, viewWidth, viewHeight);
               faceArea.targetRect = FaceAreaView.computeSectorRect(faceArea, (FaceRegion) regions.get(1), scaleX, scaleY, viewWidth, viewHeight);
            } else {
               FaceSdk.getInstance().logger.warn("Cannot init face area for empty oval area list");
            }

            ((FaceAreaView) this.viewBinding.faceOverlay).setStage(ProcessingStage.eFL_ProcessingStage_Normal);
            ((FaceAreaView) this.viewBinding.faceOverlay).getOvalRectF();
            List sizedOvals = (ArrayList) ovalConfig.ovals;
            if (sizedOvals != null && sizedOvals.size() == 2) {
               FaceRegion outerRegion = (FaceRegion) ((ArrayList) ovalConfig.ovals).get(1);
               int numSectors = ovalConfig.numSectors;
               ViewGroup.LayoutParams layoutParams = ((AnimationSurfaceView) this.viewBinding.animationSurface).getLayoutParams();
               Point axes = outerRegion.axes;
               // The animation surface spans the second oval's full axes. Axes (200, 300) with
               // both scales at 1.5 give a width of 600 and a height of 900.
               layoutParams.height = (int) (axes.y * 2 * scaleY);
               layoutParams.width = (int) (axes.x * 2 * scaleX);
               ((AnimationSurfaceView) this.viewBinding.animationSurface).setLayoutParams(layoutParams);
               ((AnimationSurfaceView) this.viewBinding.animationSurface).setNumSectors(numSectors);
            } else {
               FaceSdk.getInstance().logger.warn("Cannot set oval size for empty oval area list");
            }

            float shiftScaleY = (float) this.camera.getViewHeight() / (this.orientationMode == 0 ? this.camera.getPreviewWidth() : this.camera.getPreviewHeight());
            float shiftScaleX = (float) this.camera.getViewWidth() / (this.orientationMode == 0 ? this.camera.getPreviewHeight() : this.camera.getPreviewWidth());
            List shiftOvals = (ArrayList) ovalConfig.ovals;
            if (shiftOvals != null && shiftOvals.size() == 2) {
               RectF innerRect = FaceAreaView.computeSectorRect((FaceAreaView) this.viewBinding.faceOverlay, (FaceRegion) ((ArrayList) ovalConfig.ovals).get(0), shiftScaleX, shiftScaleY, this.camera.getViewWidth(),
                       this.camera.getViewHeight());
               RectF outerRect = FaceAreaView.computeSectorRect((FaceAreaView) this.viewBinding.faceOverlay, (FaceRegion) ((ArrayList) ovalConfig.ovals).get(1), shiftScaleX, shiftScaleY, this.camera.getViewWidth(),
                       this.camera.getViewHeight());
               float maxHeight = Math.max(innerRect.height(), outerRect.height());
               // For example, an overlay 1920 high, a taller rect of 900 and a dimension of 100
               // give (1920 - 900) / 2 - 100 = 410. The camera layout moves up by 410 and the
               // customization layout down by 410. A negative shift leaves both where they are.
               float shift = (((FaceAreaView) this.viewBinding.faceOverlay).getHeight() - maxHeight) / 2.0F - this.getResources()
                       .getDimension(R.dimen.facesdk_camera_constraint_layout_shift);
               if (!(shift < 0.0F)) {
                  View cameraLayout = this.viewBinding.cameraConstraintLayout;
                  double shiftValue = shift;
                  cameraLayout.setY(-(float) Math.floor(shiftValue));
                  this.viewBinding.uiCustomizationLayout.setY((float) Math.floor(shiftValue));
               }
            } else {
               FaceSdk.getInstance().logger.warn("Cannot shift camera layout for empty oval area list");
            }

            FaceAreaView overlay = (FaceAreaView) this.viewBinding.faceOverlay;
            int numSectors = ovalConfig.numSectors;
            overlay.targetSectorView.setNumSectors(numSectors);
            ((FaceAreaView) this.viewBinding.faceOverlay).setNumSectors(ovalConfig.numSectors);
            ((FaceAreaView) this.viewBinding.faceOverlay).setRotation(this.camera.sensorOrientation / 90);
            // Without an active session no encoder is created, but the method still returns true
            // because the overlay is set up.
            if (!this.sessionActive) {
               FaceSdk.getInstance().logger.debug("Video encoder is not initialized");
            } else {
               boolean deferUpload = this.shouldDeferUpload();
               File filesDir = this.getFilesDir();
               String path = new File(filesDir, "FaceVideo").getPath();
               // Output goes under the app's files directory in "FaceVideo". shouldDeferUpload is
               // handed to the encoder.
               MediaCodecVideoEncoder newEncoder = new MediaCodecVideoEncoder(this, path, deferUpload);
               this.encoder = newEncoder;
               this.lastFrameTime = 0L;
               int previewWidth = this.camera.getPreviewWidth();
               int previewHeight = this.camera.getPreviewHeight();
               newEncoder.sourceWidth = previewWidth;
               newEncoder.sourceHeight = previewHeight;
               // scaled sizes are rounded up to even values
               int scaledWidth = previewWidth / newEncoder.computeScale();
               // For example, a quotient of 135 gives 135 % 2 + 135 = 136, while 640 stays 640.
               // computeScale is called once for each term.
               newEncoder.frameWidth = previewWidth / newEncoder.computeScale() % 2 + scaledWidth;
               int scaledHeight = previewHeight / newEncoder.computeScale();
               newEncoder.frameHeight = previewHeight / newEncoder.computeScale() % 2 + scaledHeight;
               MediaCodecVideoEncoder rotationEncoder = this.encoder;
               int sensorOrientation = this.camera.sensorOrientation;
               // Only a 90 or 270 sensor in portrait mode counts as rotated, which swaps the
               // codec's width and height below.
               rotationEncoder.rotated = (sensorOrientation == 90 || sensorOrientation == 270) && this.orientationMode == 0;
               FaceSdk.getInstance().logger.debug("Start encoding video");
               int tryId = this.tryId;
               String token = this.getSessionToken();
               MediaCodecVideoEncoder encoder = this.encoder;
               CallbackBinding listener = new CallbackBinding(this, encoder, tryId, token);
               Logger.logMessage("start encode video");
               encoder.state = 0;
               String outputDir = encoder.frameDir;
               File directory = new File(outputDir);
               if (!directory.exists()) {
                  directory.mkdir();
               }

               int state = encoder.state;
               if (state != 2 && state != 3) {
                  // The listener carries this activity, the encoder, tryId and the session token
                  // to the finish callback. The frame counters are reset for the new recording.
                  encoder.finishListener = listener;
                  encoder.startTimeMillis = System.currentTimeMillis();
                  encoder.finished = true;
                  encoder.outputFrameCount = 0;
                  encoder.encodedFrameCount = 0;
                  try {
                     encoder.bufferInfo = new MediaCodec.BufferInfo();
                     MediaCodecInfo info = encoder.codecInfo;
                     // Uses the codec named by codecInfo when one is known, otherwise the
                     // platform's default AVC encoder.
                     encoder.codec = info != null ? MediaCodec.createByCodecName(info.getName())
                             : MediaCodec.createEncoderByType("video/avc");
                     int videoWidth;
                     int videoHeight;
                     if (encoder.rotated) {
                        videoWidth = encoder.frameHeight;
                        videoHeight = encoder.frameWidth;
                     } else {
                        videoWidth = encoder.frameWidth;
                        videoHeight = encoder.frameHeight;
                     }

                     MediaFormat format = MediaFormat.createVideoFormat("video/avc", videoWidth, videoHeight);
                     // 3,600,000 bits per second, 30 frames per second and a key frame every 5
                     // seconds, in the encoder's colour format. Flag 1 is
                     // MediaCodec.CONFIGURE_FLAG_ENCODE, and muxer format 0 is MPEG-4.
                     format.setInteger("bitrate", 3600000);
                     format.setInteger("frame-rate", 30);
                     format.setInteger("i-frame-interval", 5);
                     format.setInteger("color-format", encoder.colorFormat);
                     encoder.codec.configure(format, null, null, 1);
                     encoder.codec.start();
                     String outputPath = encoder.outputPath;
                     encoder.mediaMuxer = new MediaMuxer(outputPath, 0);
                  } catch (Exception e) {
                     Logger.logException(new RuntimeException("MediaMuxer creation failed", e));
                  }

                  encoder.state = 1;
                  Runnable encodeRunnable = encoder.encodeRunnable;
                  (encoder.encodeThread = new Thread(encodeRunnable)).setName("EncodeThread");
                  encoder.encodeThread.start();
                  AbstractVideoEncoder.FrameReadRunnable monitor = encoder.new FrameReadRunnable();
                  new Thread(monitor).start();
               }
            }

            return true;
         }
      }

      return false;
   }

   /**
    * super is not called, so the default back handling does not finish the activity here. The
    * SDK's finishCamera runs, the detector session is closed for frames, and the video is
    * completed with videoStatus 1.
    */
   @Override
   public void onBackPressed() {
      FaceSdk.getInstance().finishCamera(this);
      FaceDetector detector = this.faceDetector;
      if (detector != null) {
         detector.session.hasPreview = true;
      }

      this.videoStatus = 1;
      this.completeVideoEncode();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      FaceSdk.getInstance().logger.debug("onCreate in parent activity");
      super.onCreate(savedInstanceState);
      // "vibrator" is the Context.VIBRATOR_SERVICE name; the result may be null, which vibrate
      // checks.
      this.vibrator = (Vibrator)this.getSystemService("vibrator");
      Intent intent = this.getIntent();
      if (intent != null) {
         // Without an intent the configuration stays null, and the else branch below falls back to
         // portrait.
         this.configuration = intent.getParcelableExtra("configuration");
      }

      BaseOptions options = this.configuration;
      Orientation[] orientations;
      // Portrait only gives portrait (orientationMode 0). Landscape only gives reverse landscape
      // when the display is at 270 (orientationMode 1), otherwise landscape (orientationMode 2). Both
      // or neither gives free rotation, with orientationMode taken from the current rotation and the
      // orientation locked after detection.
      if (options != null && (orientations = options.orientations) != null && orientations.length > 0) {
         boolean landscape = Arrays.asList(orientations).contains(Orientation.LANDSCAPE);
         boolean portrait = Arrays.asList(this.configuration.orientations).contains(Orientation.PORTRAIT);
         int rotation = this.getDisplayRotation();
         if (portrait && !landscape) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.orientationMode = 0;
         } else if (!portrait && landscape) {
            if (rotation == 270) {
               this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
               this.orientationMode = 1;
            } else {
               this.orientationMode = 2;
               this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
         } else {
            this.orientationLocked = true;
            FaceSdk.getInstance().logger.debug("orientation " + rotation);
            if (rotation == 270) {
               this.orientationMode = 1;
            } else if (rotation == 90) {
               this.orientationMode = 2;
            } else {
               this.orientationMode = 0;
            }

            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
         }

         // Recorded only when orientations are configured; otherwise lastRotation keeps its
         // earlier value.
         this.lastRotation = rotation;
      } else {
         this.orientationMode = 0;
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }

      // Inflated without a parent, then bound by hand. Each lookup sets missingId before the
      // search, so a break names the exact missing view in the exception after the block.
      View root = this.getLayoutInflater().inflate(R.layout.facesdk_activity_face_capture, null, false);
      int missingId;
      bind:
      {
         missingId = R.id.animationSurface;
         AnimationSurfaceView animationSurface = (AnimationSurfaceView) ViewBindings.findChildViewById(root, R.id.animationSurface);
         if (animationSurface == null) {
            break bind;
         }

         missingId = R.id.cameraConstraintLayout;
         ConstraintLayout cameraConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.cameraConstraintLayout);
         if (cameraConstraintLayout == null) {
            break bind;
         }

         missingId = R.id.cameraFrameLayout;
         FrameLayout cameraFrameLayout = (FrameLayout) ViewBindings.findChildViewById(root, R.id.cameraFrameLayout);
         if (cameraFrameLayout == null) {
            break bind;
         }

         ConstraintLayout rootLayout = (ConstraintLayout) root;
         missingId = R.id.copyrightLayout;
         LinearLayout copyrightLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.copyrightLayout);
         if (copyrightLayout == null) {
            break bind;
         }

         missingId = R.id.debugInfoTxt;
         // Only its presence is checked; the view is not kept.
         if ((TextView) ViewBindings.findChildViewById(root, R.id.debugInfoTxt) == null) {
            break bind;
         }

         missingId = R.id.faceOverlayLayout;
         FaceAreaView faceOverlay = (FaceAreaView) ViewBindings.findChildViewById(root, R.id.faceOverlayLayout);
         if (faceOverlay == null) {
            break bind;
         }

         missingId = R.id.startLayout;
         View startView = ViewBindings.findChildViewById(root, R.id.startLayout);
         if (startView == null) {
            break bind;
         }

         // The start screen is bound the same way. A missing view there throws at once, naming its
         // own id.
         LayoutHolder startBinding = null;
         int missingStartId;
         bindStart:
         {
            missingStartId = R.id.accessoriesImageView;
            ImageView accessoriesImage = (ImageView) ViewBindings.findChildViewById(startView, R.id.accessoriesImageView);
            if (accessoriesImage == null) {
               break bindStart;
            }

            missingStartId = R.id.accessoriesTextView;
            TextView accessoriesText = (TextView) ViewBindings.findChildViewById(startView, R.id.accessoriesTextView);
            if (accessoriesText == null) {
               break bindStart;
            }

            missingStartId = R.id.cameraLevelImageView;
            ImageView cameraLevelImage = (ImageView) ViewBindings.findChildViewById(startView, R.id.cameraLevelImageView);
            if (cameraLevelImage == null) {
               break bindStart;
            }

            missingStartId = R.id.cameraLevelTextView;
            TextView cameraLevelText = (TextView) ViewBindings.findChildViewById(startView, R.id.cameraLevelTextView);
            if (cameraLevelText == null) {
               break bindStart;
            }

            missingStartId = R.id.endGuideline;
            if ((Guideline) ViewBindings.findChildViewById(startView, R.id.endGuideline) == null) {
               break bindStart;
            }

            missingStartId = R.id.exitBtn;
            ImageButton exitButton = (ImageButton) ViewBindings.findChildViewById(startView, R.id.exitBtn);
            if (exitButton == null) {
               break bindStart;
            }

            missingStartId = R.id.firstLineLayout;
            if ((LinearLayout) ViewBindings.findChildViewById(startView, R.id.firstLineLayout) == null) {
               break bindStart;
            }

            missingStartId = R.id.getReadyTextView;
            TextView getReadyText = (TextView) ViewBindings.findChildViewById(startView, R.id.getReadyTextView);
            if (getReadyText == null) {
               break bindStart;
            }

            missingStartId = R.id.headerTextView;
            TextView headerText = (TextView) ViewBindings.findChildViewById(startView, R.id.headerTextView);
            if (headerText == null) {
               break bindStart;
            }

            missingStartId = R.id.illuminationImageView;
            ImageView illuminationImage = (ImageView) ViewBindings.findChildViewById(startView, R.id.illuminationImageView);
            if (illuminationImage == null) {
               break bindStart;
            }

            missingStartId = R.id.illuminationTextView;
            TextView illuminationText = (TextView) ViewBindings.findChildViewById(startView, R.id.illuminationTextView);
            if (illuminationText == null) {
               break bindStart;
            }

            missingStartId = R.id.livenessStartScrollLayout;
            ScrollView scrollLayout = (ScrollView) ViewBindings.findChildViewById(startView, R.id.livenessStartScrollLayout);
            if (scrollLayout == null) {
               break bindStart;
            }

            missingStartId = R.id.mainLayout;
            if ((ConstraintLayout) ViewBindings.findChildViewById(startView, R.id.mainLayout) == null) {
               break bindStart;
            }

            missingStartId = R.id.secondLineLayout;
            if ((LinearLayout) ViewBindings.findChildViewById(startView, R.id.secondLineLayout) == null) {
               break bindStart;
            }

            missingStartId = R.id.startBtn;
            Button startButton = (Button) ViewBindings.findChildViewById(startView, R.id.startBtn);
            if (startButton == null) {
               break bindStart;
            }

            missingStartId = R.id.startGuideline;
            if ((Guideline) ViewBindings.findChildViewById(startView, R.id.startGuideline) == null) {
               break bindStart;
            }

            missingStartId = R.id.thirdLineLayout;
            if ((LinearLayout) ViewBindings.findChildViewById(startView, R.id.thirdLineLayout) == null) {
               break bindStart;
            }

            ConstraintLayout startRoot = (ConstraintLayout) startView;
            startBinding = new LayoutHolder(startRoot, accessoriesImage, accessoriesText,
                    cameraLevelImage, cameraLevelText, exitButton, getReadyText, headerText,
                    illuminationImage, illuminationText, scrollLayout, startButton);
         }

         if (startBinding == null) {
            String message = "Missing required view with ID: "
                    .concat(startView.getResources().getResourceName(missingStartId));
            throw new NullPointerException(message);
         }

         missingId = R.id.uiCustomLayout;
         FrameLayout uiCustomLayout = (FrameLayout) ViewBindings.findChildViewById(root, R.id.uiCustomLayout);
         if (uiCustomLayout == null) {
            break bind;
         }

         missingId = R.id.uiCustomizationBackLayout;
         ConstraintLayout uiCustomizationBackLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.uiCustomizationBackLayout);
         if (uiCustomizationBackLayout == null) {
            break bind;
         }

         missingId = R.id.uiCustomizationLayout;
         ConstraintLayout uiCustomizationLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.uiCustomizationLayout);
         if (uiCustomizationLayout == null) {
            break bind;
         }

         missingId = R.id.uiFrameLayout;
         FrameLayout uiFrameLayout = (FrameLayout) ViewBindings.findChildViewById(root, R.id.uiFrameLayout);
         if (uiFrameLayout == null) {
            break bind;
         }

         // rootLayout fills two constructor slots.
         this.viewBinding = new LayoutHolder(rootLayout, animationSurface, cameraConstraintLayout, cameraFrameLayout,
                 rootLayout, copyrightLayout, faceOverlay, startBinding, uiCustomLayout,
                 uiCustomizationBackLayout, uiCustomizationLayout, uiFrameLayout);
         this.pendingVideos = new HashMap<>();
         if (Build.VERSION.SDK_INT >= 29) {
            // Force dark exists only from API 29, so ApiCompat.disableForceDark runs only on those
            // versions.
            ApiCompat.disableForceDark(this.getWindow().getDecorView().getRootView());
         }

         this.setContentView(this.viewBinding.getRoot());
         if (intent != null) {
            BaseOptions config = this.configuration;
            if (config != null) {
               // The configured camera id replaces the default -1 here, before the range check
               // further down.
               this.cameraId = config.cameraId;
               if (!config.copyrightEnabled) {
                  this.viewBinding.copyrightLayout.setVisibility(View.GONE);
               }
            }

            CameraError error;
            // Both extras default to true. A false value reports the error to the subclass and
            // returns before the fragments and the detector are created, which is why the close,
            // back and destroy paths null-check faceDetector.
            if (!intent.getBooleanExtra("PermissionGranted", true)) {
               error = CameraError.CAMERA_NO_PERMISSION;
               this.onCameraError(error);
               return;
            }

            if (!intent.getBooleanExtra("AnyCameraAvailable", true)) {
               error = CameraError.CAMERA_NOT_AVAILABLE;
               this.onCameraError(error);
               return;
            }
         }

         ((FaceAreaView)this.viewBinding.faceOverlay).setBackgroundOverlayTransparent(false);
         FragmentManager fragmentManager = this.getSupportFragmentManager();
         // After recreation the fragments are restored by tag, so new ones are added only when a
         // lookup fails.
         this.camera = (Camera2Preview)fragmentManager.findFragmentByTag("cameraFragmentTag");
         this.uiFragment = (NotificationFragment)fragmentManager.findFragmentByTag("uiTag");
         CameraManager cameraManager = (CameraManager)this.getApplicationContext().getSystemService("camera");
         int count = 0;
         try {
            count = cameraManager.getCameraIdList().length;
         } catch (CameraAccessException e) {
            // an inaccessible camera service counts as no cameras
         }

         // Counted for a restored camera fragment too, since the swap button wraps around it.
         this.cameraCount = count;
         if (this.camera == null) {
            this.camera = new Camera2Preview();
            int frontIndex = 0;
            // Scans indices from 0 for the first one that resolveCameraId maps to 2, ending with
            // -1 when none does.
            while (true) {
               if (frontIndex >= this.cameraCount) {
                  frontIndex = -1;
                  break;
               }

               if (this.camera.resolveCameraId(this, frontIndex) == 2) {
                  break;
               }

               frontIndex++;
            }

            int requestedId = this.cameraId;
            // For example, a configured id of 3 with 2 cameras, or the default -1, is replaced by
            // the index found above.
            if (requestedId < 0 || requestedId >= this.cameraCount) {
               this.cameraId = frontIndex;
            }

            Bundle arguments = new Bundle();
            arguments.putInt("cameraID", this.cameraId);
            this.camera.setArguments(arguments);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.cameraFrameLayout, this.camera, "cameraFragmentTag");
            transaction.commit();
         }

         if (this.uiFragment == null) {
            // A custom UI fragment class is created through its no-argument constructor. A
            // reflection failure is logged, and DefaultUiFragment is used instead.
            Class uiFragmentClass = this.configuration == null ? null : this.configuration.uiFragmentClass;
            if (uiFragmentClass != null) {
               try {
                  this.uiFragment = (NotificationFragment)uiFragmentClass.getConstructor().newInstance();
               } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                  FaceSdk.getInstance().logger.error(e);
               }
            }

            if (this.uiFragment == null) {
               this.uiFragment = new DefaultUiFragment();
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.uiFrameLayout, this.uiFragment, "uiTag");
            transaction.commit();
         }

         this.getApplicationContext();
         int scenario = this.getScenario();
         DetectionCallback callback = this.createCallback();
         // The detector takes the subclass scenario and callback. It exists only on this path,
         // after the permission and availability checks have passed.
         this.faceDetector = new FaceDetector(scenario, callback);
         CameraFragment preview = this.camera;
         // Asks the camera fragment for a 1280x720 preview, with size type 3 on API 26 and above
         // and 4 below.
         preview.targetWidth = 1280;
         preview.targetHeight = 720;
         preview.previewSizeType = Build.VERSION.SDK_INT >= 26 ? 3 : 4;
         Reference delegateRef = FaceSdk.getInstance().activityRef;
         // get() can return null once the reference is cleared, which leaves delegate as it was.
         if (delegateRef != null) {
            this.delegate = (ActivityDelegate)delegateRef.get();
         }

         // the start screen's texts
         LayoutHolder startLayout = this.viewBinding.startLayout;
         TextView headerText = startLayout.headerText;
         headerText.setText(FaceSdk.getLocalizedString(this, this.delegate, R.string.livenessGuide_head));
         TextView getReadyText = startLayout.getReadyText;
         getReadyText.setText(FaceSdk.getLocalizedString(this, this.delegate, R.string.livenssStart_promptText_getReady));
         TextView illuminationText = startLayout.illuminationText;
         illuminationText.setText(FaceSdk.getLocalizedString(this, this.delegate, R.string.livenssStart_promptText_illumination));
         TextView accessoriesText = startLayout.accessoriesText;
         accessoriesText.setText(FaceSdk.getLocalizedString(this, this.delegate, R.string.livenssStart_promptText_noAccessories));
         TextView cameraLevelText = startLayout.cameraLevelText;
         cameraLevelText.setText(FaceSdk.getLocalizedString(this, this.delegate, R.string.livenssStart_promptText_cameraLevel));
         TextView startButton = startLayout.goButton;
         startButton.setText(FaceSdk.getLocalizedString(this, this.delegate, R.string.livenessGuide_button));
         ((AnimationSurfaceView)this.viewBinding.animationSurface).setZOrderOnTop(true);
         String serviceUrl = FaceSdk.getInstance().serviceUrl;
         // Whenever an intent exists its extra replaces the SDK's value, even when the extra is
         // absent. In that case the null falls through to the fixed default address.
         if (intent != null) {
            serviceUrl = intent.getStringExtra("serviceUrl");
         }

         if (serviceUrl == null) {
            serviceUrl = "https://faceapi.regulaforensics.com";
         }

         ResultData resultData = new ResultData(serviceUrl);
         Reference coreRef = FaceSdk.getInstance().currentActivity;
         if (coreRef != null) {
            // The request loader and upload listener come from SDK references and stay null when a
            // reference is unset or cleared.
            resultData.loader = (RequestLoader)coreRef.get();
         }

         Reference apiRef = FaceSdk.getInstance().contextRef;
         if (apiRef != null) {
            resultData.uploadListener = (VideoUploadListener)apiRef.get();
         }

         this.apiClient = new EmptyResponseParser(resultData);
         LiveData responseSource = FaceSdk.getInstance().getCustomization().customLayout;
         if (responseSource != null) {
            // Observes the custom layout with this activity as lifecycle owner, using callback
            // mode 1.
            responseSource.observe(this, new StyleUpdateCallback(this, 1));
         }

         return;
      }

      // Reached only through a break from the binding block, with missingId naming the absent
      // view.
      String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
      throw new NullPointerException(message);
   }

   /**
    * Removes any pending main-thread callbacks and closes the detector session to frames.
    * faceDetector may be null if onCreate returned early.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();
      this.mainHandler.removeCallbacksAndMessages((Object)null);
      FaceDetector detector = this.faceDetector;
      if (detector != null) {
         detector.session.hasPreview = true;
      }

   }

   public final void vibrate() {
      Vibrator deviceVibrator = this.vibrator;
      // Vibrates only when configuration.vibrationEnabled is set, for the duration given by the resource.
      if (deviceVibrator != null && this.configuration.vibrationEnabled) {
         // The duration comes from an integer resource, in milliseconds. configuration must be
         // non-null whenever a vibrator was obtained.
         deviceVibrator.vibrate((long)this.getResources().getInteger(R.integer.facesdk_vibrate_duration));
      }

   }

   @Override
   public final boolean isLightOn() {
      return this.lightOn || this.camera.isFlashOn();
   }

   /**
    * Sends at once when uploads are not deferred by the subclass, when forced, or when
    * pendingVideos already maps the key to a value equal to the key. Otherwise it stores key to
    * path, and a later call with the same key overwrites the stored path.
    */
   public void onEncodingFinished(MediaCodecVideoEncoder encoder, String path, int tryId, String key, boolean force) {
      FaceSdk.getInstance().logger.debug("Encoding finished, output file: " + path);
      String queued = (String)this.pendingVideos.get(key);
      if (this.shouldDeferUpload() || queued != null && queued.equals(key) || force) {
         this.sendLivenessVideo(encoder, path, key, tryId);
      } else {
         FaceSdk.getInstance().logger.debug("Put video to queue");
         this.pendingVideos.put(key, path);
      }

   }

   public abstract void onCameraError(CameraError error);

   public abstract void onSessionState(ActionType action);

   /**
    * Listeners are removed before the client callback runs. faceCallback is then cleared so a
    * second call reports nothing, and busy is reset before finish.
    */
   public final void notifyClientAndFinish(ResultHolder result) {
      FaceSdk.getInstance().logger.debug("Notify client and finish activity");
      this.removeListeners();
      FaceSdk sdk = FaceSdk.getInstance();
      app.json.ResultCallback callback = sdk.faceCallback;
      if (callback != null) {
         callback.onFaceCaptureResult(result);
      }

      sdk.faceCallback = null;
      sdk.busy = false;
      this.finish();
   }

   public abstract void restartCamera();

   public abstract DetectionCallback createCallback();

   public abstract String getDeviceOrientationJson();

   public final int getDisplayRotation() {
      int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
      // Maps Surface rotations 1, 2 and 3 to 90, 180 and 270 degrees; 0 and any other value give
      // 0.
      return rotation != 1 ? rotation != 2 ? rotation != 3 ? 0 : 270 : 180 : 90;
   }

   public abstract int getScenario();

   public abstract String getSessionId();

   public abstract Float getHoldStillTimeout();

   public abstract Integer getMessageQueueSize();

   public abstract Integer getMinBrightness();

   @Override
   public final void finish() {
      super.finish();
      // The flag is set after super.finish, and onResume checks it to finish again.
      this.finished = true;
   }

   public abstract Float getMinHoldStillFraction();

   @Override
   public final void onLightToggled(boolean enabled) {
      this.updateLightState(enabled);
   }

   public abstract Float getNormalTimeout();

   public abstract String getSessionToken();

   public abstract boolean shouldDeferUpload();

   public final boolean isFlashOn() {
      return this.camera.isFlashOn();
   }

   public final boolean isCameraStarted() {
      // Reports a started camera only while the preview holds an open camera device.
      return this.camera.cameraDevice != null;
   }

   public abstract boolean isMirrorPreview();

   public abstract boolean isMetadataEnabled();

   @Override
   public void onPause() {
      FaceSdk.getInstance().logger.debug("onPause in base activity");
      super.onPause();
      ((AnimationSurfaceView)this.viewBinding.animationSurface).fadeOut();
      // Restores the brightness captured in onResume, so the screen light does not outlast the
      // pause.
      WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
      attributes.screenBrightness = this.originalBrightness;
      this.getWindow().setAttributes(attributes);
   }

   @Override
   public void onResume() {
      FaceSdk.getInstance().logger.debug("onResume in base activity");
      // A finished activity that resumes again finishes at once. Otherwise the current window
      // brightness is captured as the value that onPause and the screen light restore.
      if (this.finished) {
         super.onResume();
         this.finish();
      } else {
         super.onResume();
         FaceSdk.getInstance().logger.debug("screen brightness");
         this.originalBrightness = this.getWindow().getAttributes().screenBrightness;
      }
   }
}
