/*
 * Runs a liveness face capture in a fragment placed in a custom layout, and reports every outcome
 * to the client through notifyClientAndFinish. Each failure result built here is a ResultHolder(0,
 * 20) carrying a CameraException whose code tells the causes apart. pendingResult links the
 * handlers: onCameraError stores its result there, and onBackPressed and onClose send it if set,
 * or a fresh code-1 result otherwise. The activity is its own detection callback, and its
 * LivenessSupport getters supply session settings, some read from the configuration cast to
 * ScaledOptions and the rest fixed.
 */
package com.ralnevio.facesdk;

import android.content.Intent;
import android.os.Bundle;

import app.dispatch.LivenessBaseActivity;

import facedetect.CaptureFragment;
import app.facedetect.DetectionCallback;
import app.facedetect.LivenessSupport;
import app.facedetect.SessionRequest;

import facesdk.enums.ActionType;
import facesdk.enums.CameraError;

import faceapi.error.CameraException;

import result.ResultHolder;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import ui.model.ScaledOptions;

import com.moe.moemobileapp.R;

import java.util.UUID;

public final class FaceCaptureActivity extends LivenessBaseActivity implements LivenessSupport
{
	public static final int DEFAULT_FLAGS = 0;

	/**
	 * Within this class only onCameraError assigns it; a non-null value takes priority over the
	 * code-1 result in onBackPressed and onClose.
	 */
	public ResultHolder pendingResult;

	@Override
	public void onCameraOpened(final boolean opened)
	{
		super.onCameraOpened(opened);

		// If the camera is still not running once opened, the capture ends with code 4.
		// completed is reset, and the core session started, only when it is running.
		if (!isCameraStarted())
		{
			final CameraException error = new CameraException(4);
			final ResultHolder result = new ResultHolder(0, 20);
			result.exception = error;
			notifyClientAndFinish(result);
			return;
		}

		completed = false;
		startNewSession();

	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		// The base handling runs first, then the client is notified whether or not an error was
		// stored earlier.
		if (pendingResult != null)
			notifyClientAndFinish(pendingResult);
		else
		{
			final CameraException error = new CameraException(1);
			final ResultHolder result = new ResultHolder(0, 20);
			result.exception = error;
			notifyClientAndFinish(result);
		}
	}

	@Override
	public void onCameraError(final CameraError error)
	{
		int cameraException;
		// CAMERA_NOT_AVAILABLE maps to code 5; any other CameraError value maps to code 6.
		cameraException = error == CameraError.CAMERA_NOT_AVAILABLE
				? 5
				: 6;

		final CameraException exception = new CameraException(cameraException);
		final ResultHolder result = new ResultHolder(0, 20);
		result.exception = exception;
		// Storing the result before notifying means a later onBackPressed or onClose resends this
		// same error instead of building a code-1 result.
		pendingResult = result;
		notifyClientAndFinish(pendingResult);
	}

	@Override
	public DetectionCallback createCallback()
	{
		// Returning this routes detection events to this activity's own overrides, such as
		// onFaceDetectionCompleted.
		return this;
	}

	@Override
	public SessionRequest createSessionConfig()
	{
		final SessionRequest sessionConfig = super.createSessionConfig();
		// The cast throws ClassCastException if configuration is not a ScaledOptions; only the
		// occlusion flag is changed from the base session config.
		sessionConfig.detectOcclusion = ((ScaledOptions)configuration).detectOcclusion;
		return sessionConfig;
	}

	@Override
	public int getScenario()
	{
		return 2;
	}

	@Override
	public void resetCapture()
	{
		// Like onProcessingFailed, this ends the capture with code 2 rather than starting a new
		// session.
		final CameraException error = new CameraException(2);
		final ResultHolder result = new ResultHolder(0, 20);
		result.exception = error;
		notifyClientAndFinish(result);
	}

	@Override
	public void onProcessingFailed()
	{
		final CameraException error = new CameraException(2);
		final ResultHolder result = new ResultHolder(0, 20);
		result.exception = error;
		notifyClientAndFinish(result);
	}

	@Override
	public void onClose()
	{
		super.onClose();

		if (pendingResult != null)
			notifyClientAndFinish(pendingResult);
		else
		{
			final CameraException error = new CameraException(1);
			final ResultHolder result = new ResultHolder(0, 20);
			result.exception = error;
			notifyClientAndFinish(result);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		// Without an intent, sessionActive keeps its inherited value. A missing extra gives
		// true.
		if (intent != null)
			sessionActive = intent.getBooleanExtra("DoRecordLiveness", true);

		// Put the capture fragment into the custom layout container
		final CaptureFragment captureFragment = new CaptureFragment();
		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.uiCustomLayout, captureFragment, null);
		// commit schedules the replace, so the fragment is attached after onCreate returns, not on
		// this line.
		transaction.commit();
	}

	@Override
	public void onFaceDetectionCompleted()
	{
		super.onFaceDetectionCompleted();
		// Detaching after the base completion handling stops the detector from calling back into
		// this activity once detection has finished.
		faceDetector.setCallback(null);
	}

	@Override
	public void onSessionState(final ActionType state)
	{}

	@Override
	public Integer getMessageQueueSize()
	{
		return 1;
	}

	@Override
	public Float getHoldStillTimeout()
	{
		// The hold-still timeout comes from the options' holdStillTimeout, falling back to 1.5f when it
		// is null.
		final Float holdStillTimeout = ((ScaledOptions)configuration).holdStillTimeout;
		// For example, a null option gives 1.5f, while a configured 3.0f is returned unchanged.
		return holdStillTimeout != null ? holdStillTimeout : 1.5f;
	}

	@Override
	public String getSessionId()
	{
		// Each call builds a new random UUID, so a caller needing one id across a session must
		// keep the first value it gets.
		return UUID.randomUUID().toString();
	}

	@Override
	public Float getNormalTimeout()
	{
		// Unlike getHoldStillTimeout there is no fallback here, so a null option is returned as
		// null.
		return ((ScaledOptions)configuration).normalTimeout;
	}

	@Override
	public Float getMinHoldStillFraction()
	{
		return 2F;
	}

	@Override
	public Integer getMinBrightness()
	{
		return -100_000;
	}

	@Override
	public String getSessionToken()
	{
		return null;
	}

	@Override
	public boolean shouldDeferUpload()
	{
		return true;
	}

	@Override
	public boolean isMetadataEnabled()
	{
		return false;
	}

	@Override
	public boolean isMirrorPreview()
	{
		return false;
	}

	@Override
	public String getDeviceOrientationJson()
	{
		return null;
	}

	@Override
	public void restartCamera()
	{}
}
