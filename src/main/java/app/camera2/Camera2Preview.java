/*
 * Runs a Camera2 preview inside a fragment. startCamera creates two background handler threads,
 * then opens the camera either at once or when the TextureView's surface becomes available.
 * openCamera picks the camera and preview size, builds a YUV ImageReader that holds three images,
 * and reads flash, zoom and metering capabilities before opening the device. The device callback
 * then builds a request that targets both the texture surface and the reader, and creates a
 * capture session for them. Each reader image is converted to a YuvFrame and posted to the frame
 * thread, and readyForFrame drops images while one is in flight. Capture results drive exposure
 * logging, ISO stability counting and the focus states held in focusState, and stopPreview
 * releases the session, device, reader and threads and resets the counters.
 */
package app.camera2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import androidx.core.content.ContextCompat;
import app.tasks.DelayedRunnable;
import app.camera.CameraOpenedTask;
import frames.FrameTask;
import z9.Logger;
import z9.YuvFrame;

public class Camera2Preview extends CameraFragment {
	public static final int initialMode = 0;
	/**
	 * Frame gate: true when a new reader image may be converted. It goes false while a converted
	 * frame is handed off, and within this class only a failed conversion, a missing frame handler
	 * or stopPreview set it back to true.
	 */
	public boolean readyForFrame = true;
	/**
	 * ISO of the previous capture result and the number of consecutive results that repeated it;
	 * stopPreview zeroes both.
	 */
	public int lastIso;
	public int stableIsoCount = 0;
	/**
	 * Set when the first accepted frame posts a DelayedRunnable, so only one is posted until
	 * stopPreview clears the flag.
	 */
	public boolean callbackScheduled = false;
	public int previewWidth;
	public int previewHeight;
	public Surface previewSurface;
	/**
	 * Device callbacks run on cameraHandler, because openCamera passes that handler to
	 * CameraManager.openCamera.
	 */
	public CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
		@Override
		public final void onOpened(CameraDevice device) {
			cameraDevice = device;
			// The session needs the reader's surface, so setup is skipped when no reader exists;
			// CameraOpenedTask is still posted below either way.
			if (device != null && imageReader != null) {
				try {
					SurfaceTexture texture = textureView.getSurfaceTexture();
					// Sizing the texture buffer to previewSize before wrapping it in a Surface
					// makes the preview stream use the same resolution as the reader.
					texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
					previewSurface = new Surface(texture);
					requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
					requestBuilder.addTarget(previewSurface);
					requestBuilder.addTarget(imageReader.getSurface());
					// Continuous-picture autofocus is set for every camera except id 2 on the one
					// device model named here, where the AF keys keep the template defaults.
					if (cameraId != 2 || !Build.MODEL.toLowerCase().equals("WP7".toLowerCase())) {
						requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
						requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
					}

					// Both surfaces are listed when the session is created, because a request may
					// only target surfaces that belong to its session.
					cameraDevice.createCaptureSession(Arrays.asList(new Surface[]{previewSurface, imageReader.getSurface()}), new CameraSessionCallback(Camera2Preview.this), cameraHandler);
				} catch (Exception e) {
					Logger.logException(e);
				}
			}

			Logger.logDebug("Camera opened successfully");
			// Posted to the main thread even when session setup threw, so the opened task runs
			// whenever the device opens.
			mainHandler.post(new CameraOpenedTask(3, Camera2Preview.this, true));
		}

		@Override
		public final void onDisconnected(CameraDevice camera) {
			Logger.logDebug("Camera disconnected");
			// Clearing cameraDevice matters: openCamera does nothing while it is non-null, so a
			// later reopen depends on this reset.
			camera.close();
			sessionReady = false;
			cameraDevice = null;
		}

		@Override
		public final void onError(CameraDevice camera, int error) {
			Logger.logDebug("Camera error: " + error);
			// Handled the same way as a disconnect; the error code is only logged.
			camera.close();
			sessionReady = false;
			cameraDevice = null;
		}
	};
	/**
	 * Background thread for camera callbacks, reader images and capture results; startCamera
	 * creates it and stopPreview quits it.
	 */
	public HandlerThread cameraThread;
	public Size previewSize;
	public TextureView textureView;
	/**
	 * Installed only when startCamera finds the texture not yet available.
	 */
	public final TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
		@Override
		public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
			// PreviewSizeUpdater may not have run yet, so the measured size is read here when
			// either dimension is still zero.
			if (viewHeight == 0 || viewWidth == 0) {
				viewHeight = textureView.getMeasuredHeight();
				viewWidth = textureView.getMeasuredWidth();
			}

			openCamera(width, height);
		}

		@Override
		public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
			// Only the view transform is recomputed; the stream size chosen in openCamera stays
			// the same.
			transformPreview(width, height);
		}

		@Override
		public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
			// Returning true lets the TextureView release the SurfaceTexture; nothing here reuses it.
			return true;
		}

		@Override
		public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
		}
	};
	public CameraManager cameraManager;
	public CameraDevice cameraDevice;
	public Handler cameraHandler;
	public CameraCharacteristics characteristics;
	/**
	 * Handler of the frame thread that runs FrameTask, so frame processing stays off the camera
	 * thread.
	 */
	public Handler frameHandler;
	public HandlerThread frameThread = null;
	public ImageReader imageReader;
	public CaptureRequest.Builder requestBuilder;
	public CameraCaptureSession captureSession;
	/**
	 * Exposure time and frame duration in seconds, aperture and ISO, refreshed from capture
	 * results only while focusState is 0.
	 */
	public Float mExposureSeconds;
	public Float mAperture;
	public Float mFrameDuration;
	public Integer mIso;
	public long lastFrameTime;
	/**
	 * Read by the capture callback and passed to FrameTask: 0 refreshes the exposure fields and 2
	 * waits for autofocus to settle. A settled scan or restartPreview returns it to 0.
	 */
	public int focusState;

	/**
	 * Fits the preview buffer to a view of the given size and the display rotation. It does
	 * nothing unless textureView, previewSize and an attached activity all exist.
	 */
	public final void transformPreview(int width, int height) {
		Activity activity = getActivity();
		if (this.textureView == null || this.previewSize == null || activity == null) {
			return;
		}

		Logger.logDebug("transformImage mTextureView W*H: " + this.textureView.getWidth() + "*" + this.textureView.getHeight());
		Logger.logDebug("transformImage mPreviewSize W*H: " + this.previewSize.getWidth() + "*" + this.previewSize.getHeight());

		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		Matrix matrix = new Matrix();
		RectF viewRect = new RectF(0, 0, width, height);
		// Width and height are swapped so the buffer rectangle matches the rotated frame used in
		// the 90 and 270 degree cases.
		RectF bufferRect = new RectF(0, 0, this.previewSize.getHeight(), this.previewSize.getWidth());
		float centerX = viewRect.centerX();
		float centerY = viewRect.centerY();
		// Rotation values follow Surface.ROTATION_*: 1 and 3 are 90 and 270 degrees and need
		// rotating and scaling, 2 is 180 degrees and needs only a half turn, and 0 keeps the
		// identity matrix.
		if (1 != rotation && 3 != rotation) {
			if (2 == rotation) {
				matrix.postRotate(180, centerX, centerY);
			}
		} else {
			bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
			matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
			// The larger ratio makes the buffer cover the whole view. For a 1920x1080 view and a
			// 1280x720 preview, scale = max(1080/720, 1920/1280) = 1.5.
			float scale = Math.max(height / (float) this.previewSize.getHeight(), width / (float) this.previewSize.getWidth());
			matrix.postScale(scale, scale, centerX, centerY);
			// 90*(rotation-2) gives -90 degrees for rotation 1 and 90 degrees for rotation 3.
			matrix.postRotate(90 * (rotation - 2), centerX, centerY);
		}

		this.textureView.setTransform(matrix);
	}

	/**
	 * Runs only when no device is open, a context exists and CAMERA permission is granted (0 is
	 * PackageManager.PERMISSION_GRANTED). Failures are logged, not thrown.
	 */
	public final void openCamera(int width, int height) {
		if (this.cameraDevice == null && this.getContext() != null && ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.CAMERA) == 0) {
			characteristics = null;
			try {
				// With cameraId -1, the first back-facing camera in the id list is chosen and its
				// characteristics are kept.
				if (cameraId == -1) {
					String[] ids = cameraManager.getCameraIdList();
					for (String id : ids) {
						characteristics = cameraManager.getCameraCharacteristics(id);
						Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
						if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
							cameraId = Integer.parseInt(id);
							break;
						}
					}
				} else {
					characteristics = cameraManager.getCameraCharacteristics(String.valueOf(this.cameraId));
				}

				sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

				int hwLevelConst = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

				Logger.logDebug("Hardware level (full == 1, legacy == 2, limited == 0): " + hwLevelConst);

				StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
				// chooseBestSize picks among the sizes the camera can stream to a SurfaceTexture;
				// the result sizes both the texture buffer and the reader.
				previewSize = chooseBestSize(map.getOutputSizes(SurfaceTexture.class));
				Logger.logDebug("Chosen size: " + previewSize.getWidth() + "*" + previewSize.getHeight());
				// The reader holds at most three YUV images, so imageListener must close each one
				// promptly or acquireNextImage fails.
				imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 3);
				// cameraHandler must already exist; startCamera creates it before calling
				// openCamera.
				imageReader.setOnImageAvailableListener(imageListener, cameraHandler);
				// Capabilities are read before the device opens, so the flash, zoom and metering
				// fields are set before any session exists.
				readCharacteristics(characteristics);
				Logger.logDebug("Chosen size: " + textureView.getWidth() + "*" + textureView.getHeight());
				transformPreview(width, height);

				// The reader and previewSize are assigned before this call because onOpened uses
				// both.
				cameraManager.openCamera(String.valueOf(this.cameraId), stateCallback, cameraHandler);
				final View v = getView();
				if (v != null) {
					// Hides the mask view once the open request has been issued.
					View maskView = v.findViewById(com.moe.moemobileapp.R.id.backgroundMaskView);
					if (maskView != null) {
						maskView.setVisibility(View.INVISIBLE);
					}
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}

	}

	/**
	 * Runs on cameraHandler. It converts at most one image at a time and hands the result to the
	 * frame thread.
	 */
	public final ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
		@Override
		public final void onImageAvailable(ImageReader imageReader) {
			Logger.logDebug("Received new image");
			long startTime = System.currentTimeMillis();
			Logger.logDebug("Performance: onImageAvailable duration between frame = " + (startTime - lastFrameTime));
			lastFrameTime = System.currentTimeMillis();
			Image image = imageReader.acquireNextImage();
			if (image == null) {
				Logger.logDebug("Image object is null");
			} else if (!readyForFrame) {
				Logger.logDebug("onImageAvailable is busy, skip Image frame");
				image.close();
			} else {
				if (!callbackScheduled) {
					callbackScheduled = true;
					mainHandler.post(new DelayedRunnable(5, Camera2Preview.this));
				}

				readyForFrame = false;
				YuvFrame frame = null;

				try {
					frame = YuvFrame.fromImage(image);
				} catch (IllegalStateException e) {
					Logger.logException(e);
				}

				// Closed right after conversion and before the frame is posted, so a frame in
				// flight does not hold one of the reader's three slots.
				image.close();
				if (frame == null) {
					// A failed conversion reopens the gate so the next image is tried.
					readyForFrame = true;
				} else {
					Logger.logDebug(String.format("Performance: Getting camera frame to Camera2Image object: %1$d ms", System.currentTimeMillis() - startTime));
					// focusState is copied now, so FrameTask gets the value current when the frame
					// was taken even if the capture callback changes it later.
					final int fs = focusState;
					Handler handler = frameHandler;

					// frameHandler is null after stopPreview, so the gate is reopened instead of
					// posting.
					if (handler == null) {
						readyForFrame = true;

						return;
					}

					handler.post(new FrameTask(Camera2Preview.this, frame, fs, startTime, 1));
				}
			}
		}
	};

	/**
	 * Receives the results of the repeating request and of one-shot captures, on cameraHandler.
	 */
	public final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
		// AF state of the previous result, -1 before any. It is updated at the end of each
		// callback, so case 2 compares against the prior frame.
		public int lastAfState = -1;

		@Override
		public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
			super.onCaptureCompleted(session, request, result);
			Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
			Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
			Integer iso = result.get(CaptureResult.SENSOR_SENSITIVITY);
			Long exposureTime = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
			Long frameDuration = result.get(CaptureResult.SENSOR_FRAME_DURATION);
			Float aperture = result.get(CaptureResult.LENS_APERTURE);
			StringBuilder builder = new StringBuilder();
			if (iso != null) {
				builder.append("iso: ").append(iso);
			}

			if (exposureTime != null) {
				builder.append(" | exposure time: ");
				// Nanoseconds become seconds. Times above 0.1 s print as decimals, e.g.
				// 1,500,000,000 ns prints 1.5s. Shorter times print as a rounded reciprocal:
				// 20,000,000 ns is 0.02 s and prints 1/50s.
				double exposureInSeconds = 1.0D * exposureTime / 1.0E9D;
				if (exposureTime > 100000000L) {
					builder.append((new DecimalFormat("#.#")).format(exposureInSeconds) + "s");
				} else {
					int denominator = (int) (1.0D / exposureInSeconds + 0.5D);
					builder.append(" 1/").append(denominator + "s");
				}
			}

			if (afState != null) {
				builder.append(" | af: ").append(afState);
			}

			if (aperture != null) {
				builder.append(" | aperture: ").append(aperture);
			}

			Logger.logDebug(builder.toString());

			// Exposure counts as settled once the ISO stays unchanged for several frames
			if (iso != null) {
				// Example: ISO 100 on five results in a row gives counts 0, 1, 2, 3 and 4, so the
				// message is first logged on the fifth result and on every equal result after it.
				if (iso.intValue() == lastIso) {
					++stableIsoCount;
					if (stableIsoCount > 3) {
						Logger.logDebug("exposure completed");
					}

					lastIso = iso.intValue();
				} else {
					lastIso = iso.intValue();
					stableIsoCount = 0;
				}
			} else {
				// A result without an ISO value resets the run.
				lastIso = 0;
				stableIsoCount = 0;
			}

			if (focusState != 2) {
				focusLocked = aeState != null && aeState == CameraMetadata.CONTROL_AE_STATE_SEARCHING;
				if (focusLocked) {
					Logger.logDebug("Camera is focusing");
				}
			}

			switch (focusState) {
				case 0:
					if (exposureTime != null) {
						// Values are kept in seconds; 33,333,333 ns becomes about 0.0333 s.
						mExposureSeconds = exposureTime / 1.0E9F;
					}

					if (aperture != null) {
						mAperture = aperture;
					}

					if (iso != null) {
						mIso = iso;
					}

					if (frameDuration != null) {
						mFrameDuration = frameDuration / 1.0E9F;
						Logger.logDebug("mFrameDuration: " + mFrameDuration);
					}
					break;
				case 1:
					if (afState != null && (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState) && aeState != null) {
						aeState.intValue();
					}
					break;
				case 2:
					// Nothing happens while AF is still actively scanning; the scan is judged only
					// once it ends.
					if (afState == null || afState != CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN) {
						if (afState == null) {
							// When no AF state is reported, the focus reset is scheduled with a
							// true flag and the state returns to 0.
							mainHandler.post(new FocusResetScheduler(Camera2Preview.this, true));
							focusState = 0;
						} else if (afState != lastAfState) {
							if (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED || afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED) {
								// The flag is true for focused-locked or passive-focused and false
								// for not-focused-locked.
								mainHandler.post(new FocusResetScheduler(Camera2Preview.this, afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED || afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED));
								focusState = 0;
							}
						}
					}
					break;
			}

			if (afState != null && afState != lastAfState) {
				lastAfState = afState.intValue();
			}

		}
	};

	/**
	 * Stores capability values in CameraFragment fields: flash availability, AE region support, a
	 * zoom ratio list, the field of view and the focal length.
	 */
	public final void readCharacteristics(CameraCharacteristics cameraCharacteristics) {
		Boolean hasFlash = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
		// hasFlash records whether a flash exists; setTorch needs it to drive the
		// torch.
		this.hasFlash = hasFlash != null && hasFlash;
		Integer maxAFRegions = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
		if (maxAFRegions != null) {
			maxAFRegions.intValue();
		}

		Integer maxAERegions = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
		// aeRegionsSupported is derived from the AE region count. applyMeteringRegions requires it.
		this.aeRegionsSupported = maxAERegions != null && maxAERegions >= 1;
		float maxDigitalZoom = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
		this.hasZoomList = maxDigitalZoom > 0.0F;
		if (this.hasZoomList) {
			double maxDigitalZoom1 = (double) maxDigitalZoom;
			double zoomThreshold = 1.0E-11D;
			int ZOOM_STEPS = 20;
			// Ratios are in hundredths, spaced evenly on a log scale at 20 steps per doubling. For
			// a maximum zoom of 4: n_steps = 40 and scale_factor = 4^(1/40) ≈ 1.0353, which gives
			// 100, 103, 107 and so on, ending at 400, 41 entries in all.
			int n_steps = (int) ((double) ZOOM_STEPS * Math.log(maxDigitalZoom1 + zoomThreshold) / Math.log(2.0D));
			double scale_factor = Math.pow(maxDigitalZoom1, 1.0D / (double) n_steps);
			Logger.logDebug("n_steps: " + n_steps);
			Logger.logDebug("scale_factor: " + scale_factor);
			this.zoomRatios = new ArrayList();
			this.zoomRatios.add(100);
			double ratio = 1.0D;

			for (int i = 0; i < n_steps - 1; ++i) {
				ratio *= scale_factor;
				this.zoomRatios.add((int) (100.0D * ratio));
			}

			this.zoomRatios.add((int) (100.0F * maxDigitalZoom));
			// The index starts at the last entry, the largest ratio.
			this.zoomIndex = this.zoomRatios.size() - 1;
		}

		Range<Integer> compensationRange = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
		int minExposureCompensation = compensationRange.getLower();
		int maxExposureCompensation = compensationRange.getUpper();
		cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP).floatValue();
		float[] focalLengths = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
		if (focalLengths != null && focalLengths.length > 0) {
			SizeF sensorPhysicalSize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
			if (sensorPhysicalSize != null) {
				float sensorWidth = sensorPhysicalSize.getWidth();
				float sensorHeight = sensorPhysicalSize.getHeight();
				// Field of view is 2*atan(sensor / (2*focal)) from the first focal length. A 5.6
				// mm width at 4.0 mm gives about 70 degrees. fieldOfView receives degrees and focalLength
				// the focal length in mm.
				float fovHorizontal = 2.0F * (float) Math.atan(sensorWidth / (2.0F * focalLengths[0]));
				float fovVertical = 2.0F * (float) Math.atan(sensorHeight / (2.0F * focalLengths[0]));
				this.fieldOfView = (float) Math.toDegrees(fovHorizontal);
				Math.toDegrees(fovVertical);
			}

			this.focalLength = focalLengths[0];
		}
	}

	/**
	 * Cancels any focus trigger with a single capture, then returns the repeating request to
	 * continuous-picture autofocus with focusState 0.
	 */
	@Override
	public final void restartPreview() {
		if (this.requestBuilder == null) {
			return;
		}

		cancelFocusReset();
		// The cancel goes out in one capture only; the trigger is set back to idle just after, so
		// the repeating request does not keep cancelling.
		this.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
		if (this.requestBuilder != null && this.captureSession != null) {
			try {
				this.captureSession.capture(this.requestBuilder.build(), captureCallback, cameraHandler);
			} catch (CameraAccessException e) {
				Logger.logException(e);
			}
		}

		this.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureResult.CONTROL_AF_TRIGGER_IDLE);
		focusState = 0;
		updateRepeatingRequest();
		focusLocked = false;
		requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
		updateRepeatingRequest();
	}

	/**
	 * Releases the session, request targets, device, reader and both threads, then resets the
	 * frame gate and ISO counters so a later startCamera begins fresh.
	 */
	@Override
	public final void stopPreview() {
		if (this.captureSession != null) {
			try {
				// Repeating is stopped before the session closes; a failure is logged so teardown
				// continues.
				this.captureSession.stopRepeating();
			} catch (Exception e) {
				Logger.logException(e);
			}

			this.captureSession.close();
			this.captureSession = null;
		}

		if (this.requestBuilder != null) {
			this.requestBuilder.removeTarget(this.previewSurface);
			if (this.imageReader != null) {
				this.requestBuilder.removeTarget(this.imageReader.getSurface());
			}

			this.requestBuilder = null;
			this.previewSurface = null;
		}

		this.characteristics = null;
		if (this.cameraDevice != null) {
			this.cameraDevice.close();
			this.cameraDevice = null;
		}

		if (this.imageReader != null) {
			this.imageReader.close();
			this.imageReader = null;
		}

		cancelFocusReset();
		textureView.setVisibility(View.INVISIBLE);
		this.callbackScheduled = false;
		this.readyForFrame = true;
		// quitSafely lets messages that are already due run before the thread's looper exits.
		if (this.cameraHandler != null) {
			this.cameraThread.quitSafely();
			this.cameraThread = null;
			this.cameraHandler = null;
		}

		// Once frameHandler is null, imageListener reopens the gate instead of posting frames.
		if (this.frameHandler != null) {
			this.frameThread.quitSafely();
			this.frameThread = null;
			this.frameHandler = null;
		}

		this.stableIsoCount = 0;
		this.lastIso = 0;
	}

	/**
	 * The threads must exist before openCamera, since the reader listener, the device callback and
	 * the session all use cameraHandler; priority 10 is the background thread priority.
	 */
	@Override
	public final void startCamera() {
		this.cameraThread = new HandlerThread("camera_background_thread", 10);
		this.cameraThread.start();
		this.cameraHandler = new Handler(this.cameraThread.getLooper());
		this.frameThread = new HandlerThread("frame_background_thread", 10);
		this.frameThread.start();
		this.frameHandler = new Handler(this.frameThread.getLooper());
		if (this.textureView.isAvailable()) {
			this.openCamera(this.textureView.getWidth(), this.textureView.getHeight());
		} else {
			this.textureView.setSurfaceTextureListener(this.textureListener);
		}
	}

	/**
	 * Holds the AE metering rectangles last computed by applyMeteringRegions.
	 */
	public final class MeteringRegions {
		public Rect area;
		public MeteringRectangle[] regions;
	}

	public final MeteringRegions meteringRegions = new MeteringRegions();

	/**
	 * Maps focus areas onto AE metering rectangles and applies them through the repeating request.
	 * It does nothing without a session, characteristics, AE region support or at least one area.
	 */
	public final void applyMeteringRegions(ArrayList<CameraFragment.FocusArea> regions) {
		if (this.requestBuilder != null && this.captureSession != null && this.characteristics != null && this.aeRegionsSupported && !regions.isEmpty()) {
			boolean anyChange = false;
			Rect area = this.requestBuilder != null ? this.requestBuilder.get(CaptureRequest.SCALER_CROP_REGION) : null;
			// Without a crop region, the sensor's active array is used, shifted so that it starts
			// at 0,0.
			if (area == null) {
				area = this.characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
				area.right -= area.left;
				area.left = 0;
				area.bottom -= area.top;
				area.top = 0;
			}

			Integer maxAERegions = this.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
			if (maxAERegions != null && maxAERegions > 0) {
				meteringRegions.regions = new MeteringRectangle[regions.size()];
				int index = 0;

				for (CameraFragment.FocusArea region : regions) {
					// Focus areas use the [-1000, 1000] range; map them onto the crop region and clamp
					double left = (region.bounds.left + 1000) / 2000.0;
					double top = (region.bounds.top + 1000) / 2000.0;
					int wid = region.bounds.right + 1000;
					int hei = region.bounds.bottom + 1000;
					// Example with a 4000-wide area at left 0: a bound of -100 maps to 0.45*3999 =
					// 1799, and a right bound of 100 maps to 0.55*3999 = 2199.
					int mappedLeft = (int) (left * (area.width() - 1) + area.left);
					int mappedRight = (int) (wid / 2000.0 * (area.width() - 1) + area.left);
					int mappedTop = (int) (top * (area.height() - 1) + area.top);
					int mappedBottom = (int) (hei / 2000.0 * (area.height() - 1) + area.top);
					// Each rectangle is clamped inside the area and keeps the focus area's weight.
					meteringRegions.regions[index++] = new MeteringRectangle(new Rect(Math.min(Math.max(mappedLeft, area.left), area.right), Math.min(Math.max(mappedTop, area.top), area.bottom), Math.min(Math.max(mappedRight, area.left), area.right), Math.min(Math.max(mappedBottom, area.top), area.bottom)), region.weight);
				}

				if (meteringRegions.regions != null && this.characteristics != null) {
					Integer maxRegions = this.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
					if (maxRegions != null && maxRegions > 0) {
						this.requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, meteringRegions.regions);
					}
				}

				anyChange = true;
			} else {
				meteringRegions.regions = null;
			}

			if (anyChange) {
				updateRepeatingRequest();
			}

		}
	}

	/**
	 * Changes the torch only when a flash exists and a ready session and request builder are
	 * present; otherwise the call is ignored.
	 */
	@Override
	public final void setTorch(boolean active) {
		if (this.hasFlash && this.sessionReady && this.requestBuilder != null && this.captureSession != null) {
			this.requestBuilder.set(CaptureRequest.FLASH_MODE, active ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
			this.updateRepeatingRequest();
		}
	}

	/**
	 * Valid only after openCamera has set previewSize.
	 */
	public final int getPreviewWidth() {
		return this.previewSize.getWidth();
	}

	public final int getPreviewHeight() {
		return this.previewSize.getHeight();
	}

	/**
	 * Rebuilds the repeating request from requestBuilder, so a value set on the builder takes
	 * effect only after this runs; it is skipped without a session.
	 */
	public final void updateRepeatingRequest() {
		if (this.captureSession != null && this.requestBuilder != null) {
			try {
				this.captureSession.setRepeatingRequest(this.requestBuilder.build(), captureCallback, this.cameraHandler);
			} catch (CameraAccessException e) {
				Logger.logException(e);
			}
		}

	}

	/**
	 * Reports the torch mode requested in requestBuilder, not a reading from the device. It
	 * returns false once stopPreview has cleared the builder.
	 */
	public final boolean isFlashOn() {
		if (this.requestBuilder == null) {
			return false;
		} else {
			Integer flashMode = this.requestBuilder.get(CaptureRequest.FLASH_MODE);
			return flashMode != null && flashMode.equals(CaptureRequest.FLASH_MODE_TORCH);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cameraManager = (CameraManager) getContext().getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		textureView = view.findViewById(com.moe.moemobileapp.R.id.texture);
		previewView = view.findViewById(com.moe.moemobileapp.R.id.previewParent);
		// The size read is queued on the view itself, so it runs after the current layout pass
		// instead of during view creation.
		textureView.post(new PreviewSizeUpdater(this));
	}

	/**
	 * Uses the system camera service when onCreate has not yet set cameraManager; any lookup
	 * failure leaves the result at 1.
	 */
	@Override
	public final int resolveCameraId(Context context, int currentCameraId) {
		CameraManager cm = cameraManager;
		if (cm == null && context != null) {
			cm = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
		}

		// 2 for a front-facing lens, 1 otherwise
		int facingType = 1;
		if (cm != null) {
			try {
				if (cm.getCameraCharacteristics(String.valueOf(currentCameraId)).get(CameraCharacteristics.LENS_FACING).intValue() == CameraCharacteristics.LENS_FACING_FRONT) {
					facingType = 2;
				}
			} catch (Exception ignored) {
			}
		}
		return facingType;
	}

	@Override
	public final void initCamera() {
	}
}
