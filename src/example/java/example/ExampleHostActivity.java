package example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;

import analysis.ComparisonResult;

import app.dispatch.FaceSdk;
import app.facedetect.PersonsRequest;
import app.json.ResultCallback;

import callback.CompletionCallback;

import faceapi.error.CoreException;

import facesdk.enums.ImageType;

import feedback.FeedbackCallback;

import images.FaceImage;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import mlkit.common.TaggedWorker;

import notification.ClientNotification;

import org.json.JSONException;
import org.json.JSONObject;

import persons.Person;
import persons.SearchImage;
import persons.SearchPerson;

import result.ResultData;
import result.ResultHolder;

import results.CompletionResult;

import ui.model.ExtendedOptions;
import ui.model.ScaledOptions;
import ui.model.SimpleOptions;

/**
 * The host app's part: it points the SDK at the service, initializes it, starts a face capture,
 * a liveness capture, a match and a persons round, and prints what the SDK hands back.
 */
public class ExampleHostActivity extends Activity implements ResultCallback, FeedbackCallback {
    public Boolean initialized;
    public ResultHolder capture;
    public CompletionResult liveness;
    public ResultData match;
    public Object search;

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

    /** Creates a person with the picture, then searches with the same picture and prints who is found. */
    public void personsRound(Bitmap picture) throws JSONException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        String content = new JSONObject().put("content", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP)).toString();
        persons(0, 2, null, new JSONObject().put("name", "Anna").toString(), person -> {
            System.out.println("persons: created " + ((Person) person).name + " " + ((Person) person).id);
            persons(3, 6, ((Person) person).id, content, image -> persons(6, 17, null, content, found -> {
                search = found;
                List list = (List) found;
                System.out.println(list.isEmpty() ? "persons: search found no one" : "persons: search found "
                        + ((SearchPerson) list.get(0)).name + " similarity "
                        + ((SearchImage) ((SearchPerson) list.get(0)).images.get(0)).similarity);
            }));
        });
    }

    private void persons(int kind, int type, String id, String body, Consumer<Object> then) {
        PersonsRequest params = new PersonsRequest();
        params.type = type;
        params.id = id;
        params.body = body;
        new TaggedWorker(kind, FaceSdk.getInstance().prepareConfig().client).addListener(params, new CompletionCallback() {
            @Override
            public void onSuccess(Object value) {
                then.accept(value);
            }

            @Override
            public void onError(Exception error) {
                search = error;
                System.out.println("persons: " + error.getMessage());
            }
        });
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
