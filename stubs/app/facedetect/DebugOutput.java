package app.facedetect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the native face engine that FaceProcessing.faceCore() hands out (the same
 * class also holds the parsed debug output of a frame answer, see faces): one
 * liveness or capture session at a time, worked from the NV21 frames and images it is given (see
 * FaceFinder). Raw statuses: 0 ok or session done, 1 session running, 3 failed, 4 aborted, 5 licence
 * refused, 6 timed out. No licence key can be checked here, so every operation is refused (status 5)
 * until licensed is set.
 */
public final class DebugOutput {
    private static final int DONE = 0;
    private static final int RUNNING = 1;
    private static final int FAILED = 3;
    private static final int ABORTED = 4;
    private static final int UNLICENSED = 5;
    private static final int TIMED_OUT = 6;
    private static final int NUM_SECTORS = 8;

    /**
     * The only way behind the licence check. Only a test's own call or the example run sets it;
     * nothing under src/main or stubs/ does.
     */
    public static boolean licensed;

    private int state = FAILED;
    private int frameWidth;
    private int frameHeight;
    private int rotation;
    private int minBrightness;
    private int needed;
    private long timeoutMs;
    private long startedAt;
    private boolean debug;
    private int centerX;
    private int centerY;
    private int axisX;
    private int axisY;
    private int good;
    private FaceFinder best;
    private String bestJpeg;
    private final List<FaceFinder> kept = new ArrayList<>();
    private final List<String> dataNames = new ArrayList<>();
    private final List<byte[]> data = new ArrayList<>();

    /** The parsed debugOutput of a frame answer (FaceProcessing.parseDetectionResult): one entry per face, TaggedWorkers of kind 29. */
    public Object faces;

    public DebugOutput() {
    }

    /** A debugOutput holder (FaceProcessing.parseDetectionResult), not an engine. */
    public DebugOutput(android.support.v4.media.b_2 unused) {
    }

    /** Runs one operation (b_2.operationName names them: 1 Init to 8 SetLicense); a request it can't read fails with status 3. */
    public synchronized CoreResponse process(Object context, int operation, Object data, String json) {
        if (!licensed) {
            return new CoreResponse(UNLICENSED, "{\"status\":5}", null);
        }
        try {
            JSONObject params = json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json);
            switch (operation) {
                case 1:
                case 8:
                    return new CoreResponse(DONE, new JSONObject().put("status", DONE).toString(), null);
                case 2:
                    return startSession(params.optJSONObject("config") != null ? params.getJSONObject("config") : params);
                case 3:
                    return params.optBoolean("abortSession") ? abort() : frame(bytes(data));
                case 4:
                    state = FAILED;
                    clear();
                    return new CoreResponse(DONE, new JSONObject().put("status", DONE).toString(), null);
                case 5:
                    return addData(bytes(data), params);
                case 6:
                    return finalizePackage();
                case 7:
                    return new CoreResponse(DONE, FaceFinder.match(params, new BitmapCodec()).toString(), null);
                default:
                    throw new IllegalArgumentException("Unknown operation " + operation);
            }
        } catch (JSONException | IOException | RuntimeException e) {
            return new CoreResponse(FAILED, "{\"status\":3,\"code\":1,\"msg\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}", null);
        }
    }

    /** Ovals in upright frame pixels: [0] the one the face must fill, [1] a quarter larger. */
    private CoreResponse startSession(JSONObject config) throws JSONException {
        rotation = config.optInt("rotationAngle");
        frameWidth = config.getInt("frameWidth");
        frameHeight = config.getInt("frameHeight");
        if (frameWidth <= 0 || frameHeight <= 0) {
            throw new IllegalArgumentException("No frame size");
        }
        boolean swap = Math.abs(rotation) % 180 == 90;
        int width = swap ? frameHeight : frameWidth;
        int height = swap ? frameWidth : frameHeight;
        minBrightness = config.optInt("minBrightness", FaceFinder.MIN_BRIGHTNESS);
        needed = FaceFinder.framesFor(config.optInt("holdStillNormalTimeoutMs", FaceFinder.HOLD_STILL_MS));
        timeoutMs = config.optLong("normalTimeoutMs");
        debug = config.optBoolean("debugOutput");
        centerX = width / 2;
        centerY = height / 2;
        axisX = width * 3 / 10;
        axisY = Math.min(axisX * 13 / 10, height * 2 / 5);
        clear();
        state = RUNNING;
        startedAt = System.currentTimeMillis();
        JSONArray ovals = new JSONArray()
                .put(oval(axisX, axisY))
                .put(oval(axisX * 5 / 4, axisY * 5 / 4));
        return new CoreResponse(DONE, new JSONObject().put("ovals", ovals).put("numSectors", NUM_SECTORS)
                .put("numSteps", 1).toString(), null);
    }

    /**
     * Hints: 8 too dark, 1 no face or not in the oval, 6 more than one face, 3 too small, 4 too
     * large, 5 in the oval (hold still). The needed run of good frames ends the session, and its
     * last frame becomes the image.
     */
    private CoreResponse frame(byte[] nv21) throws JSONException {
        if (state != RUNNING) {
            return new CoreResponse(state, answer(0, null).toString(), null);
        }
        if (nv21 == null || nv21.length < frameWidth * frameHeight * 3 / 2) {
            throw new IllegalArgumentException("Frame is not " + frameWidth + "x" + frameHeight + " NV21");
        }
        FaceFinder picture = FaceFinder.fromNv21(nv21, frameWidth, frameHeight, rotation);
        List<FaceFinder.Face> faces = picture.faces();
        FaceFinder.Face face = faces.isEmpty() ? null : faces.get(0);
        // The face's light when there is one, else the whole frame's.
        int light = (face == null ? picture : picture.crop(face.x, face.y, face.width, face.height)).brightness();
        int hint;
        if (light < minBrightness) {
            hint = 8;
        } else if (face == null) {
            hint = 1;
        } else if (faces.size() > 1) {
            hint = 6;
        } else {
            double dx = (face.x + face.width / 2.0 - centerX) / axisX;
            double dy = (face.y + face.height / 2.0 - centerY) / axisY;
            double fill = face.width / (2.0 * axisX);
            hint = dx * dx + dy * dy > 0.1 ? 1 : fill < 0.5 ? 3 : fill > 1.3 ? 4 : 5;
        }
        if (hint == 5) {
            good++;
            best = picture;
            kept.add(picture.fitted(160));
            if (kept.size() > needed) {
                kept.remove(0);
            }
            if (good >= needed) {
                state = DONE;
            }
        } else {
            good = 0;
        }
        if (state == RUNNING && timeoutMs > 0 && System.currentTimeMillis() - startedAt > timeoutMs) {
            state = TIMED_OUT;
        }
        JSONObject answer = answer(hint, face);
        if (debug) {
            JSONArray list = new JSONArray();
            for (FaceFinder.Face each : faces) {
                list.put(new JSONObject().put("orientation", new JSONObject().put("roll", each.roll)));
            }
            answer.put("debugOutput", new JSONObject().put("frameResult", new JSONObject().put("faces", list)));
        }
        return new CoreResponse(state, answer.toString(), null);
    }

    private CoreResponse abort() throws JSONException {
        if (state == RUNNING) {
            state = ABORTED;
        }
        return new CoreResponse(state, answer(0, null).toString(), null);
    }

    private CoreResponse addData(byte[] bytes, JSONObject params) throws JSONException {
        String name = params.getString("dataName");
        if (bytes == null || bytes.length != params.optInt("sizeBytes", -1)) {
            throw new IllegalArgumentException("Data size is not sizeBytes");
        }
        dataNames.add(name);
        data.add(bytes);
        return new CoreResponse(DONE, new JSONObject().put("status", DONE).put("dataName", name)
                .put("sizeBytes", bytes.length).toString(), null);
    }

    /** The session's package (FaceFinder.writePackage) as body, its SHA-256 and the image. */
    private CoreResponse finalizePackage() throws JSONException, IOException {
        if (state == RUNNING || frameWidth == 0) {
            throw new IllegalStateException("Session is not finished");
        }
        byte[] body = FaceFinder.writePackage(kept, dataNames, data);
        JSONObject answer = answer(0, null).put("status", DONE).put("sha256", FaceFinder.sha256(body));
        return new CoreResponse(DONE, answer.toString(), body);
    }

    /** The frame answer that FaceProcessing.parseDetectionResult parses; the image once the session is done. */
    private JSONObject answer(int hint, FaceFinder.Face face) throws JSONException {
        JSONObject answer = new JSONObject()
                .put("status", state)
                .put("message", hint)
                .put("processingStage", 0)
                .put("readiness", Math.min(1.0, good / (double) Math.max(1, needed)));
        if (face != null) {
            double angle = Math.atan2(face.y + face.height / 2.0 - centerY, face.x + face.width / 2.0 - centerX);
            answer.put("currSector", (int) ((angle + 2 * Math.PI) % (2 * Math.PI) / (2 * Math.PI) * NUM_SECTORS));
            answer.put("facePosition", new JSONObject().put("x", face.x).put("y", face.y)
                    .put("width", face.width).put("height", face.height));
        }
        if (best != null && state != RUNNING) {
            if (bestJpeg == null) {
                bestJpeg = new BitmapCodec().encode(best);
            }
            answer.put("images", new JSONArray().put(bestJpeg));
        }
        return answer;
    }

    private JSONObject oval(int x, int y) throws JSONException {
        return new JSONObject().put("axisX", x).put("axisY", y)
                .put("center", new JSONObject().put("x", centerX).put("y", centerY));
    }

    private void clear() {
        good = 0;
        best = null;
        bestJpeg = null;
        kept.clear();
        dataNames.clear();
        data.clear();
    }

    private static byte[] bytes(Object data) {
        if (data instanceof ByteBuffer) {
            ByteBuffer buffer = ((ByteBuffer) data).duplicate();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            return bytes;
        }
        return (byte[]) data;
    }

    /** Base64 JPEG through BitmapFactory and Bitmap. */
    private static final class BitmapCodec implements FaceFinder.Codec {
        @Override
        public FaceFinder decode(String base64) {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                return null;
            }
            int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return new FaceFinder(argb, bitmap.getWidth(), bitmap.getHeight());
        }

        @Override
        public String encode(FaceFinder picture) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(picture.argb, picture.width, picture.height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }
}
