/*
 * Runs DetectRequestHandler end to end against a local HTTP server that FaceApiServer starts on a
 * free port. setUp points the shared FaceSdk singleton at that server and builds the handler from
 * the prepared client configuration. tearDown stops the server and clears the URL, so the
 * singleton carries no state into other tests. One test draws a synthetic face and checks the
 * parsed detection, its attributes and its quality entries. The other checks how a refused
 * request, a named error code and an unreachable service are each reported.
 */
package app.facedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.dispatch.FaceSdk;
import detection.AttributeDetail;
import detection.DetectResponse;
import detection.FaceDetection;
import detection.QualityDetail;
import faceapi.error.BaseFaceException;
import faceserver.FaceApiServer;
import facesdk.enums.ConfigItem;
import params.DetectRequest;
import params.FaceAttribute;
import params.RequestConfig;
import util.ValuePair;

/** Detect faces: the handler the host builds from FaceSdk's client, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetectRequestHandlerTest {
    /**
     * The drawn face's bounds within the 320 by 240 picture. Its centre is (160, 115).
     */
    private static final Rect FACE = new Rect(120, 60, 200, 170);

    private HttpServer server;
    private DetectRequestHandler handler;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back from the server's address
        // below.
        server = FaceApiServer.start(0);
        FaceSdk.getInstance().serviceUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        handler = new DetectRequestHandler(FaceSdk.getInstance().prepareConfig().client.createConfig());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // FaceSdk is a process-wide singleton, so the URL is reset for later tests.
        FaceSdk.getInstance().serviceUrl = null;
    }

    @Test
    public void detectsTheFaceWithTheRequestedAttributesAndQuality() {
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(40, 60, 90));
        Paint skin = new Paint(Paint.ANTI_ALIAS_FLAG);
        skin.setColor(Color.rgb(224, 172, 140));
        // A skin-coloured oval on a flat dark background gives the detector one clear face.
        canvas.drawOval(FACE.left, FACE.top, FACE.right, FACE.bottom, skin);
        FaceAttribute headWidth = new FaceAttribute(9);
        // The face is 80 pixels wide in a 320-pixel picture, giving 80 / 320 = 0.25. That is the
        // value expected below, and it lies inside this 0.2 to 0.3 range.
        headWidth.range = new ValuePair(0.2, 0.3);
        RequestConfig config = new RequestConfig();
        config.attributes = Collections.singletonList(ConfigItem.AGE);
        config.quality = Arrays.asList(headWidth, new FaceAttribute(27));

        DetectResponse response = handler.handleRequest(new DetectRequest(picture, config));

        assertNull(response.error);
        assertEquals(1, response.detections.size());
        FaceDetection face = (FaceDetection) response.detections.get(0);
        Rect around = new Rect(FACE);
        // Negative insets grow the rectangle by 4 pixels on each side, to (116, 56, 204, 174),
        // allowing for a slightly loose detected box.
        around.inset(-4, -4);
        // The box must stay within that margin and also cover the face centre, so a box that is
        // too small or shifted fails. The box's text is shown when the check fails.
        assertTrue(face.roi.toShortString(), around.contains(face.roi) && face.roi.contains(FACE.centerX(), FACE.centerY()));
        assertSame(ConfigItem.AGE, ((AttributeDetail) face.attributes.get(0)).attribute);
        List<QualityDetail> quality = face.quality;
        assertEquals("HeadWidthRatio", quality.get(0).name);
        assertEquals(0.25, quality.get(0).value, 0.02);
        // the service's status 1 (inside the range), coded 2
        assertEquals(2, quality.get(0).status);
        // Quality entries come back in the order they were requested.
        assertEquals("TooDark", quality.get(1).name);
    }

    @Test
    public void serviceErrorsBecomeDetectionErrors() throws Exception {
        // no image: the service answers {"code": 1, ...}, a code b_2.backendErrorCode doesn't name, so 6 and kind 7
        DetectResponse refused = handler.handleRequest(new DetectRequest(null, null));
        // A refused request carries no detections, only an error whose cause holds the
        // service-side code.
        assertNull(refused.detections);
        assertEquals(7, refused.error.errorCode);
        assertEquals(6, refused.error.cause.errorCode);
        // a code b_2.backendErrorCode names: 201 is 3; an empty msg gives the code
        BaseFaceException named = (BaseFaceException) handler.parseError(new JSONObject("{\"code\": 201, \"msg\": \"\"}"));
        assertEquals(3, named.errorCode);
        assertEquals("201", named.getMessage());
        // no service: the call fails, kind 9
        server.stop(0);
        // With the server stopped, the request fails before any answer is parsed, so a different
        // error kind from the refusal above is reported.
        assertEquals(9, handler.handleRequest(new DetectRequest(null, null)).error.errorCode);
    }
}
