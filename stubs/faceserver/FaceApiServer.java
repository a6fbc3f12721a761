package faceserver;

import app.facedetect.FaceFinder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the face API service: liveness sessions and their checks, liveness videos, face
 * match, face detect and the persons service (see Persons) on 127.0.0.1, answered from the request
 * (see FaceFinder). A request it can't read gets HTTP 400 with {"code": 1, "msg": ...}. Start:
 * FaceApiServer PORT.
 */
public final class FaceApiServer {
    /** Backend codes of a failed liveness check: an environment error and a subject error. */
    private static final int TOO_DARK = 231;
    private static final int NO_FACE = 230;
    /** How long a liveness session may take, handed to the core in each session's config. */
    public static int normalTimeoutMs = 30000;

    private final Map<String, JSONObject> transactions = new ConcurrentHashMap<>();
    private final Map<String, List<byte[]>> videos = new ConcurrentHashMap<>();
    private final Persons persons = new Persons();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Face API stand-in at http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Listens on 127.0.0.1 at port (0 picks a free one, see getAddress()); stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        FaceApiServer api = new FaceApiServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", api::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.matches("/api/(persons|groups|search)(/.*)?")) {
            persons.handle(exchange, path, query, body);
            return;
        }
        int http = 200;
        JSONObject answer;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new IllegalArgumentException("Only POST is served");
            }
            switch (path) {
                case "/api/v2/liveness/start":
                    answer = startSession(new JSONObject(new String(body, StandardCharsets.UTF_8)));
                    break;
                case "/api/v2/liveness":
                    answer = checkLiveness(query.get("transactionId"), query.get("sig"), body);
                    break;
                case "/api/v2/liveness/video":
                    answer = storeVideo(known(query.get("transactionId")), body);
                    break;
                case "/api/liveness":
                    answer = storeVideo(required(query, "id") + "/" + required(query, "try_id"), body);
                    break;
                case "/api/match":
                    answer = FaceFinder.match(new JSONObject(new String(body, StandardCharsets.UTF_8)), new ImageCodec());
                    break;
                case "/api/detect":
                    answer = detect(new JSONObject(new String(body, StandardCharsets.UTF_8)));
                    break;
                default:
                    http = 404;
                    answer = error("No endpoint " + path);
            }
        } catch (JSONException | IOException | RuntimeException e) {
            http = 400;
            answer = error(e.getMessage() != null ? e.getMessage() : e.toString());
        }
        send(exchange, http, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int http, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(http, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A new transaction for {type, tag, metadata}; its config holds what the core's session needs. */
    private JSONObject startSession(JSONObject request) throws JSONException {
        int type = request.getInt("type");
        String tag = request.optString("tag");
        request.getJSONObject("metadata");
        String transactionId = UUID.randomUUID().toString();
        JSONObject config = new JSONObject()
                .put("minBrightness", FaceFinder.MIN_BRIGHTNESS)
                .put("holdStillNormalTimeoutMs", FaceFinder.HOLD_STILL_MS)
                .put("normalTimeoutMs", normalTimeoutMs);
        transactions.put(transactionId, new JSONObject().put("type", type).put("tag", tag).put("config", config));
        return new JSONObject().put("code", 0).put("transactionId", transactionId).put("tag", tag).put("config", config);
    }

    /**
     * Passes (code 0, status 0) when the package has as many frames with one face in them as the
     * session's hold-still time needs; else status 1 with code 231 when most frames are too dark to
     * show a face, 230 otherwise. sig, when sent, must be the package's SHA-256.
     */
    private JSONObject checkLiveness(String transactionId, String sig, byte[] body) throws JSONException, IOException {
        JSONObject transaction = transactions.get(known(transactionId));
        if (sig != null && !sig.equalsIgnoreCase(FaceFinder.sha256(body))) {
            throw new IllegalArgumentException("sig is not the package's SHA-256");
        }
        JSONObject config = transaction.getJSONObject("config");
        int needed = FaceFinder.framesFor(config.getInt("holdStillNormalTimeoutMs"));
        List<FaceFinder> frames = FaceFinder.readPackage(body);
        int withFace = 0;
        int dark = 0;
        for (FaceFinder frame : frames) {
            if (frame.faces().size() == 1) {
                withFace++;
            } else if (frame.brightness() < config.getInt("minBrightness")) {
                dark++;
            }
        }
        JSONObject answer = new JSONObject().put("transactionId", transactionId).put("tag", transaction.getString("tag"));
        if (withFace >= needed) {
            return answer.put("code", 0).put("status", 0);
        }
        return answer.put("code", dark * 2 > frames.size() ? TOO_DARK : NO_FACE).put("status", 1)
                .put("msg", withFace + " of " + needed + " needed frames show one face, " + dark + " are too dark");
    }

    private JSONObject storeVideo(String key, byte[] body) {
        if (body.length == 0) {
            throw new IllegalArgumentException("No video");
        }
        videos.computeIfAbsent(key, k -> new ArrayList<>()).add(body);
        return new JSONObject();
    }

    /**
     * results{scenario, detections[]} for processParam {onlyCentralFace, attributes.config[name],
     * quality.config[name, range], outputImageParams.crop}: quality values it can measure get status
     * 1 inside the range and 0 outside, the others status 2; attributes it can't tell get their
     * name only.
     */
    private JSONObject detect(JSONObject request) throws JSONException {
        JSONObject params = request.optJSONObject("processParam");
        params = params == null ? new JSONObject() : params;
        FaceFinder picture = new ImageCodec().decode(request.getString("image"));
        if (picture == null) {
            throw new IllegalArgumentException("image is not a picture");
        }
        List<FaceFinder.Face> faces = new ArrayList<>(picture.faces());
        if (params.optBoolean("onlyCentralFace") && faces.size() > 1) {
            faces.sort((a, b) -> Double.compare(offCentre(picture, a), offCentre(picture, b)));
            faces = faces.subList(0, 1);
        }
        JSONObject output = params.optJSONObject("outputImageParams");
        JSONObject crop = output == null ? null : output.optJSONObject("crop");
        JSONArray detections = new JSONArray();
        for (FaceFinder.Face face : faces) {
            JSONObject detection = picture.faceJson(face, crop, new ImageCodec());
            JSONArray attributes = new JSONArray();
            for (JSONObject item : items(params.optJSONObject("attributes"))) {
                attributes.put(new JSONObject().put("name", item.getString("name")));
            }
            JSONArray quality = new JSONArray();
            for (JSONObject item : items(params.optJSONObject("quality"))) {
                String name = item.getString("name");
                JSONObject detail = new JSONObject().put("name", name).put("status", 2);
                Double value = quality(name, picture, face, picture.faces().size());
                JSONArray range = item.optJSONArray("range");
                if (value != null) {
                    detail.put("value", value);
                    if (range != null && range.length() == 2) {
                        detail.put("range", range)
                                .put("status", value >= range.getDouble(0) && value <= range.getDouble(1) ? 1 : 0);
                    }
                }
                quality.put(detail);
            }
            detections.put(detection.put("attributes", new JSONObject().put("details", attributes))
                    .put("quality", new JSONObject().put("details", quality)));
        }
        JSONObject results = new JSONObject().put("detections", detections);
        if (params.has("scenario")) {
            results.put("scenario", params.getString("scenario"));
        }
        return new JSONObject().put("code", 0).put("results", results);
    }

    /** What can be read off the picture and the face region; null for the rest. */
    private static Double quality(String name, FaceFinder picture, FaceFinder.Face face, int faceCount) {
        double value;
        switch (name) {
            case "ImageWidth":
                value = picture.width;
                break;
            case "ImageHeight":
                value = picture.height;
                break;
            case "ImageWidthToHeight":
                value = picture.width / (double) picture.height;
                break;
            case "FaceMidPointHorizontalPosition":
                value = (face.x + face.width / 2.0) / picture.width;
                break;
            case "FaceMidPointVerticalPosition":
                value = (face.y + face.height / 2.0) / picture.height;
                break;
            case "HeadWidthRatio":
                value = face.width / (double) picture.width;
                break;
            case "HeadHeightRatio":
                value = face.height / (double) picture.height;
                break;
            case "EyesDistance":
                value = Math.hypot(face.rightEye[0] - face.leftEye[0], face.rightEye[1] - face.leftEye[1]);
                break;
            case "Roll":
                value = face.roll;
                break;
            case "TooDark":
            case "TooLight":
                value = picture.crop(face.x, face.y, face.width, face.height).brightness();
                break;
            case "OtherFaces":
                value = faceCount - 1;
                break;
            default:
                return null;
        }
        return Math.round(value * 10000) / 10000.0;
    }

    private static double offCentre(FaceFinder picture, FaceFinder.Face face) {
        return Math.hypot(face.x + face.width / 2.0 - picture.width / 2.0, face.y + face.height / 2.0 - picture.height / 2.0);
    }

    private static List<JSONObject> items(JSONObject section) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        JSONArray config = section == null ? null : section.optJSONArray("config");
        for (int i = 0; config != null && i < config.length(); i++) {
            items.add(config.getJSONObject(i));
        }
        return items;
    }

    private String known(String transactionId) {
        if (transactionId == null || !transactions.containsKey(transactionId)) {
            throw new IllegalArgumentException("Unknown transactionId " + transactionId);
        }
        return transactionId;
    }

    private static String required(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("No " + name);
        }
        return value;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("code", 1).put("msg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 JPEG or PNG through javax.imageio. */
    static final class ImageCodec implements FaceFinder.Codec {
        @Override
        public FaceFinder decode(String base64) {
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
                if (image == null) {
                    return null;
                }
                int[] argb = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
                return new FaceFinder(argb, image.getWidth(), image.getHeight());
            } catch (IOException | IllegalArgumentException e) {
                return null;
            }
        }

        @Override
        public String encode(FaceFinder picture) {
            BufferedImage image = new BufferedImage(picture.width, picture.height, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, picture.width, picture.height, picture.argb, 0, picture.width);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "jpg", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        }
    }
}
