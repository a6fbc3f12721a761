package example;

import android.app.Activity;
import android.graphics.Bitmap;

import analysis.ComparisonResult;

import app.dispatch.FaceSdk;
import app.json.ResultCallback;

import faceapi.error.CoreException;

import facesdk.enums.ImageType;

import feedback.FeedbackCallback;

import images.FaceImage;

import java.util.Arrays;

import notification.ClientNotification;

import result.ResultData;
import result.ResultHolder;

import results.CompletionResult;

import ui.model.ExtendedOptions;
import ui.model.ScaledOptions;
import ui.model.SimpleOptions;

/**
 * The host app's part: it points the SDK at the service, initializes it, starts a face capture,
 * a liveness capture and a match, and prints what the SDK hands back.
 */
public class ExampleHostActivity extends Activity implements ResultCallback, FeedbackCallback {
    public Boolean initialized;
    public ResultHolder capture;
    public CompletionResult liveness;
    public ResultData match;

    public void initialize(String serviceUrl) {
        FaceSdk.getInstance().serviceUrl = serviceUrl;
        FaceSdk.getInstance().initialize(this, null, this);
    }

    public void startFaceCapture() {
        FaceSdk.getInstance().startFaceCapture(this, new ScaledOptions(new ScaledOptions.Builder()), this, this);
    }

    public void startLivenessCapture() {
        FaceSdk.getInstance().startLivenessCapture(this, new ExtendedOptions.Builder().build(), this, this);
    }

    public void matchFaces(Bitmap... pictures) {
        ResultData request = new ResultData();
        FaceImage[] images = new FaceImage[pictures.length];
        for (int i = 0; i < pictures.length; i++) {
            images[i] = new FaceImage(pictures[i], ImageType.LIVE, false);
        }
        request.images = Arrays.asList(images);
        FaceSdk.getInstance().processImage(request, new SimpleOptions(new SimpleOptions.Builder()), this);
    }

    @Override
    public void onInitCompleted(boolean success, CoreException error) {
        initialized = success;
        System.out.println("init: " + success + (error == null ? "" : " " + error.getMessage()));
    }

    @Override
    public void onFaceCaptureResult(ResultHolder result) {
        capture = result;
        System.out.println(result.exception != null ? "face capture: " + result.exception.getMessage()
                : "face capture: image " + result.image.bitmap.getWidth() + "x" + result.image.bitmap.getHeight());
    }

    @Override
    public void onLivenessResult(CompletionResult result) {
        liveness = result;
        System.out.println("liveness: " + result.status + " transactionId=" + result.transactionId
                + (result.exception == null ? "" : " " + ((Exception) result.exception).getMessage()));
    }

    @Override
    public void onMatchFacesResult(ResultData result) {
        match = result;
        if (result.error != null) {
            System.out.println("match: " + result.error.getMessage());
            return;
        }
        for (Object item : result.results) {
            ComparisonResult comparison = (ComparisonResult) item;
            System.out.println("match: image " + comparison.first.index + " and image " + comparison.second.index
                    + " similarity " + comparison.similarity);
        }
    }

    @Override
    public void onNotification(ClientNotification notification) {
        System.out.println("liveness step: " + notification.action);
    }

    @Override
    public void onCameraIdChanged(int cameraId) {
        System.out.println("camera: " + cameraId);
    }
}
