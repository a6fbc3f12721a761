/*
 * Runs face matching end to end against a local HTTP server started by FaceApiServer, with the
 * SDK's serviceUrl pointed at it. Helpers build a request of LIVE FaceImages, run processImage
 * with a given processing mode and wait for the match, and look up one pair's similarity. The
 * tests compare same-face and different-face scores, parse a raw answer body directly, and check
 * the errors for a single image and for an unlicensed core.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import analysis.ComparisonResult;

import android.graphics.Bitmap;

import android.support.v4.media.FaceProcessing;

import app.camera2.ActivityDelegate;
import app.facedetect.ApiResponse;
import app.facedetect.ConfigHolder;
import app.facedetect.DebugOutput;
import app.facedetect.FaceApiClient;

import com.sun.net.httpserver.HttpServer;

import faceapi.error.FaceAnalysisException;

import facesdk.enums.ImageType;

import faceserver.FaceApiServer;

import images.FaceImage;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import result.ResultData;

import ui.model.SimpleOptions;

@RunWith(RobolectricTestRunner.class)
public class MatchFacesTest {
    private HttpServer server;

    @Before
    public void start() throws Exception {
        FaceSdk.instance = null;
        DebugOutput.licensed = true;
        // Port 0 lets the system choose a free port, which is then read back to build the URL.
        server = FaceApiServer.start(0);
        FaceSdk.getInstance().serviceUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
        DebugOutput.licensed = false;
    }

    /**
     * Each picture's position here is the index the similarity helper later looks up.
     */
    private static ResultData request(Bitmap... pictures) {
        ResultData request = new ResultData();
        FaceImage[] images = new FaceImage[pictures.length];
        for (int i = 0; i < pictures.length; i++) {
            images[i] = new FaceImage(pictures[i], ImageType.LIVE, false);
        }
        request.images = Arrays.asList(images);
        return request;
    }

    /**
     * Searches linearly for the ordered pair (first, second). A pair reported only the other way
     * round is not found and fails with an AssertionError.
     */
    private static float similarity(List results, int first, int second) {
        for (Object item : results) {
            ComparisonResult result = (ComparisonResult) item;
            if (result.first.index == first && result.second.index == second) {
                return result.similarity;
            }
        }
        throw new AssertionError("no comparison of " + first + " and " + second);
    }

    private static ResultData match(ResultData request, int code) {
        SimpleOptions.Builder options = new SimpleOptions.Builder();
        options.processingMode = code;
        Results results = new Results();
        FaceSdk.getInstance().processImage(request, new SimpleOptions(options), results);
        Results.await(() -> results.match != null);
        return results.match;
    }

    @Test
    public void theSameFaceMatchesBetterThanAnotherThroughTheServiceAndTheCore() {
        // The first two pictures are drawn with identical arguments, and the third has a lower,
        // narrower face with closer eyes on the same background.
        Bitmap face = Faces.face(320, 400, 0.5f, 0.5f, 0.3f, 0.35f, 0.4f, 0xFF2060A0);
        Bitmap sameFace = Faces.face(320, 400, 0.5f, 0.5f, 0.3f, 0.35f, 0.4f, 0xFF2060A0);
        Bitmap otherFace = Faces.face(320, 400, 0.5f, 0.55f, 0.22f, 0.3f, 0.2f, 0xFF2060A0);
        // Text overrides set by the host do not stand in the way of the match client.
        ActivityDelegate texts = name -> null;
        FaceSdk.getInstance().activityRef = new WeakReference<>(texts);
        // Both processing modes must give the same outcome: no error, one detection per picture,
        // and a higher score for the identical pair.
        for (int code : new int[]{1, 2}) {
            ResultData result = match(request(face, sameFace, otherFace), code);
            assertNull(result.error);
            assertEquals(3, result.detections.size());
            assertTrue(similarity(result.results, 0, 1) > similarity(result.results, 0, 2));
        }
    }

    @Test
    public void anAnswerWithResultsAndNoCodeIsParsedAndAResultBeyondTheImagesIsDropped() throws Exception {
        Bitmap face = Faces.face(320, 400, 0.5f, 0.5f, 0.3f, 0.35f, 0.4f, 0xFF2060A0);
        String body = "{\"results\": [{\"firstIndex\": 0, \"firstFaceIndex\": 0, \"secondIndex\": 1,"
                + " \"secondFaceIndex\": 0, \"similarity\": 0.9}, {\"firstIndex\": 0, \"firstFaceIndex\": 0,"
                + " \"secondIndex\": 2, \"secondFaceIndex\": 0, \"similarity\": 0.5}]}";
        // parseResult returns null for this body, which carries results but no code field.
        assertNull(new FaceApiClient(new ConfigHolder(null), (Object) null).parseResult(new JSONObject(body)));
        ResultData result = FaceProcessing.parseMatchResponse(request(face, face), new ApiResponse(body, null));
        // With only two images, the second result names index 2 and is dropped, leaving the 0–1
        // result with its 0.9 score.
        assertEquals(1, result.results.size());
        assertEquals(0.9f, similarity(result.results, 0, 1), 0.0001f);
    }

    @Test
    public void oneImageGivesTheCodesOwnErrorAndAnUnlicensedCoreTheLicenceError() {
        Bitmap face = Faces.face(320, 400, 0.5f, 0.5f, 0.3f, 0.35f, 0.4f, 0xFF2060A0);
        // A single picture gives a FaceAnalysisException in mode 1.
        ResultData result = match(request(face), 1);
        assertTrue(result.error instanceof FaceAnalysisException);

        DebugOutput.licensed = false;
        // With the licence flag cleared, mode 2 reports detail code 2009 with the licence message.
        result = match(request(face, face), 2);
        assertEquals(2009, ((FaceAnalysisException) result.error).detail.code);
        assertEquals("something wrong with license", ((FaceAnalysisException) result.error).detail.message);
    }
}
