package app.facedetect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in helper shared by the face core stand-in (DebugOutput) and the face API service stand-in
 * (faceserver.FaceApiServer): one picture as ARGB pixels, its faces found as bright, skin-coloured
 * regions, their comparison, the match answer and the liveness package format.
 */
public final class FaceFinder {
    /** Mean luma (0 to 255) below which a frame is too dark, unless a session sets minBrightness. */
    public static final int MIN_BRIGHTNESS = 40;
    /** Hold-still time a session needs unless it sets holdStillNormalTimeoutMs. */
    public static final int HOLD_STILL_MS = 1000;
    private static final String PACKAGE_HEADER = "liveness-package-1";

    public final int[] argb;
    public final int width;
    public final int height;
    private List<Face> faces;

    /** A face region in picture pixels, with its tilt and its two darkest upper spots (eyes). */
    public static final class Face {
        public int x;
        public int y;
        public int width;
        public int height;
        public int cells;
        public double roll;
        public int[] leftEye;
        public int[] rightEye;
    }

    /** Turns base64 images into pictures and back: BitmapFactory on the device, ImageIO on the server. */
    public interface Codec {
        FaceFinder decode(String base64);

        String encode(FaceFinder picture);
    }

    public FaceFinder(int[] argb, int width, int height) {
        this.argb = argb;
        this.width = width;
        this.height = height;
    }

    /** One frame per 100 ms of hold-still time, at least one. */
    public static int framesFor(int holdStillMs) {
        return Math.max(1, (holdStillMs + 99) / 100);
    }

    /** An NV21 frame turned upright: rotation is the clockwise turn it needs (0, 90, 180, 270 or -90). */
    public static FaceFinder fromNv21(byte[] nv21, int width, int height, int rotation) {
        int turn = (rotation % 360 + 360) % 360;
        boolean swap = turn == 90 || turn == 270;
        int w = swap ? height : width;
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = nv21[y * width + x] & 0xFF;
                int uv = width * height + (y >> 1) * width + (x & ~1);
                int v = (nv21[uv] & 0xFF) - 128;
                int u = (nv21[uv + 1] & 0xFF) - 128;
                int r = clamp(luma + 1.402 * v);
                int g = clamp(luma - 0.344 * u - 0.714 * v);
                int b = clamp(luma + 1.772 * u);
                int tx = x;
                int ty = y;
                if (turn == 90) {
                    tx = height - 1 - y;
                    ty = x;
                } else if (turn == 180) {
                    tx = width - 1 - x;
                    ty = height - 1 - y;
                } else if (turn == 270) {
                    tx = y;
                    ty = width - 1 - x;
                }
                argb[ty * w + tx] = 0xFF000000 | r << 16 | g << 8 | b;
            }
        }
        return new FaceFinder(argb, w, swap ? width : height);
    }

    /** Mean luma of the picture, 0 to 255. */
    public int brightness() {
        int step = step();
        long sum = 0;
        int count = 0;
        for (int y = 0; y < height; y += step) {
            for (int x = 0; x < width; x += step) {
                sum += luma(argb[y * width + x]);
                count++;
            }
        }
        return count == 0 ? 0 : (int) (sum / count);
    }

    /** Connected skin-coloured regions of at least 1/200 of the picture, largest first. */
    public List<Face> faces() {
        if (faces != null) {
            return faces;
        }
        int step = step();
        int gw = width / step;
        int gh = height / step;
        boolean[] skin = new boolean[gw * gh];
        for (int gy = 0; gy < gh; gy++) {
            for (int gx = 0; gx < gw; gx++) {
                skin[gy * gw + gx] = isSkin(argb[gy * step * width + gx * step]);
            }
        }
        faces = new ArrayList<>();
        int[] queue = new int[skin.length];
        int minCells = Math.max(4, skin.length / 200);
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start]) {
                continue;
            }
            skin[start] = false;
            queue[0] = start;
            int head = 0;
            int tail = 1;
            int minX = gw;
            int minY = gh;
            int maxX = 0;
            int maxY = 0;
            double sx = 0, sy = 0, sxx = 0, syy = 0, sxy = 0;
            while (head < tail) {
                int cell = queue[head++];
                int cx = cell % gw;
                int cy = cell / gw;
                minX = Math.min(minX, cx);
                minY = Math.min(minY, cy);
                maxX = Math.max(maxX, cx);
                maxY = Math.max(maxY, cy);
                sx += cx;
                sy += cy;
                sxx += cx * cx;
                syy += cy * cy;
                sxy += cx * cy;
                int[] next = {cx > 0 ? cell - 1 : -1, cx < gw - 1 ? cell + 1 : -1, cy > 0 ? cell - gw : -1,
                        cy < gh - 1 ? cell + gw : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n]) {
                        skin[n] = false;
                        queue[tail++] = n;
                    }
                }
            }
            if (tail < minCells) {
                continue;
            }
            Face face = new Face();
            face.x = minX * step;
            face.y = minY * step;
            face.width = (maxX - minX + 1) * step;
            face.height = (maxY - minY + 1) * step;
            face.cells = tail;
            double mx = sx / tail;
            double my = sy / tail;
            double a = sxx / tail - mx * mx;
            double c = syy / tail - my * my;
            double b = sxy / tail - mx * my;
            // The tilt of the region's long axis from upright; a round region has none.
            double axis = Math.toDegrees(0.5 * Math.atan2(2 * b, a - c));
            face.roll = Math.hypot(a - c, 2 * b) < 0.1 * (a + c) ? 0
                    : Math.round((axis > 0 ? axis - 90 : axis + 90) * 10) / 10.0;
            int top = face.y + face.height / 5;
            int bottom = face.y + face.height / 2;
            int middle = face.x + face.width / 2;
            face.leftEye = darkest(face.x, top, middle, bottom);
            face.rightEye = darkest(middle, top, face.x + face.width, bottom);
            faces.add(face);
        }
        faces.sort((p, q) -> q.cells - p.cells);
        return faces;
    }

    /** Likeness of two faces, 0 to 1, from the mean difference of their luma on a 24 x 24 grid, each less its mean. */
    public static double similarity(FaceFinder first, Face firstFace, FaceFinder second, Face secondFace) {
        double[] a = first.sample(firstFace);
        double[] b = second.sample(secondFace);
        double difference = 0;
        for (int i = 0; i < a.length; i++) {
            difference += Math.abs(a[i] - b[i]);
        }
        double similarity = Math.max(0, 1 - difference / a.length / 64);
        return Math.round(similarity * 10000) / 10000.0;
    }

    public FaceFinder crop(int x, int y, int w, int h) {
        int[] part = new int[w * h];
        for (int row = 0; row < h; row++) {
            System.arraycopy(argb, (y + row) * width + x, part, row * w, w);
        }
        return new FaceFinder(part, w, h);
    }

    public FaceFinder scaled(int w, int h) {
        int[] scaled = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                scaled[y * w + x] = argb[(int) ((long) y * height / h) * width + (int) ((long) x * width / w)];
            }
        }
        return new FaceFinder(scaled, w, h);
    }

    /** Scaled down so that neither side is over max. */
    public FaceFinder fitted(int max) {
        int side = Math.max(width, height);
        return side <= max ? this : scaled(Math.max(1, width * max / side), Math.max(1, height * max / side));
    }

    /**
     * The match answer for a match request (images[{index, data, detectAll}], outputImageParams.crop):
     * each image's faces, status 1 for an image that can't be read and 2 for one without a face, and
     * every pair of faces from two images with their similarity (no results for fewer than two images).
     */
    public static JSONObject match(JSONObject request, Codec codec) throws JSONException {
        JSONArray images = request.getJSONArray("images");
        JSONObject output = request.optJSONObject("outputImageParams");
        JSONObject crop = output == null ? null : output.optJSONObject("crop");
        JSONArray detections = new JSONArray();
        JSONArray results = new JSONArray();
        List<Object[]> seen = new ArrayList<>();
        for (int i = 0; i < images.length(); i++) {
            JSONObject image = images.getJSONObject(i);
            int index = image.optInt("index", i);
            FaceFinder picture = codec.decode(image.optString("data"));
            List<Face> found = picture == null ? new ArrayList<Face>() : picture.faces();
            if (!image.optBoolean("detectAll") && found.size() > 1) {
                found = found.subList(0, 1);
            }
            JSONArray faces = new JSONArray();
            List<Object[]> current = new ArrayList<>();
            for (int k = 0; k < found.size(); k++) {
                Face face = found.get(k);
                faces.put(picture.faceJson(face, crop, codec).put("faceIndex", k));
                for (Object[] other : seen) {
                    double similarity = similarity((FaceFinder) other[2], (Face) other[3], picture, face);
                    results.put(new JSONObject().put("firstIndex", other[0]).put("firstFaceIndex", other[1])
                            .put("secondIndex", index).put("secondFaceIndex", k)
                            .put("similarity", similarity).put("score", similarity));
                }
                current.add(new Object[]{index, k, picture, face});
            }
            seen.addAll(current);
            detections.put(new JSONObject().put("imageIndex", index)
                    .put("status", picture == null ? 1 : found.isEmpty() ? 2 : 0).put("faces", faces));
        }
        JSONObject answer = new JSONObject().put("code", 0).put("detections", detections);
        // A match needs two images: with fewer nothing was matched, and the answer has no results.
        return images.length() < 2 ? answer : answer.put("results", results);
    }

    /**
     * roi, rotationAngle and landmarks of one face; with a crop request also the crop (the face and
     * a quarter of its size around it, scaled to crop.size [height, width] when given) and, when
     * asked, its originalRect. Rectangles are [left, top, width, height].
     */
    public JSONObject faceJson(Face face, JSONObject crop, Codec codec) throws JSONException {
        JSONObject json = new JSONObject()
                .put("roi", new JSONArray(new int[]{face.x, face.y, face.width, face.height}))
                .put("rotationAngle", face.roll)
                .put("landmarks", new JSONArray().put(new JSONArray(face.leftEye)).put(new JSONArray(face.rightEye)));
        if (crop != null) {
            int x = Math.max(0, face.x - face.width / 4);
            int y = Math.max(0, face.y - face.height / 4);
            int w = Math.min(width, face.x + face.width * 5 / 4) - x;
            int h = Math.min(height, face.y + face.height * 5 / 4) - y;
            FaceFinder part = crop(x, y, w, h);
            JSONArray size = crop.optJSONArray("size");
            if (size != null && size.length() == 2 && size.optInt(0) > 0 && size.optInt(1) > 0) {
                part = part.scaled(size.optInt(1), size.optInt(0));
            }
            json.put("crop", codec.encode(part));
            if (crop.optBoolean("returnOriginalRect")) {
                json.put("originalRect", new JSONArray(new int[]{x, y, w, h}));
            }
        }
        return json;
    }

    /** The liveness package: a header, the frames (width, height, RGB bytes), then the data entries (name, bytes). */
    public static byte[] writePackage(List<FaceFinder> frames, List<String> names, List<byte[]> data)
            throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(PACKAGE_HEADER);
        out.writeInt(frames.size());
        for (FaceFinder frame : frames) {
            out.writeInt(frame.width);
            out.writeInt(frame.height);
            for (int pixel : frame.argb) {
                out.write(pixel >> 16);
                out.write(pixel >> 8);
                out.write(pixel);
            }
        }
        out.writeInt(names.size());
        for (int i = 0; i < names.size(); i++) {
            out.writeUTF(names.get(i));
            out.writeInt(data.get(i).length);
            out.write(data.get(i));
        }
        out.flush();
        return bytes.toByteArray();
    }

    /** The frames of a liveness package; IOException when the bytes are not one. */
    public static List<FaceFinder> readPackage(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        if (!PACKAGE_HEADER.equals(in.readUTF())) {
            throw new IOException("Not a liveness package");
        }
        List<FaceFinder> frames = new ArrayList<>();
        for (int count = in.readInt(); count > 0; count--) {
            int w = in.readInt();
            int h = in.readInt();
            if (w <= 0 || h <= 0 || (long) w * h * 3 > in.available()) {
                throw new IOException("Broken frame in liveness package");
            }
            byte[] rgb = new byte[w * h * 3];
            in.readFully(rgb);
            int[] argb = new int[w * h];
            for (int i = 0; i < argb.length; i++) {
                argb[i] = 0xFF000000 | (rgb[3 * i] & 0xFF) << 16 | (rgb[3 * i + 1] & 0xFF) << 8 | rgb[3 * i + 2] & 0xFF;
            }
            frames.add(new FaceFinder(argb, w, h));
        }
        for (int count = in.readInt(); count > 0; count--) {
            in.readUTF();
            int length = in.readInt();
            if (length < 0 || in.skipBytes(length) != length) {
                throw new IOException("Broken data entry in liveness package");
            }
        }
        return frames;
    }

    /** Hex SHA-256 of a liveness package. */
    public static String sha256(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(body)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int luma(int pixel) {
        return (299 * (pixel >> 16 & 0xFF) + 587 * (pixel >> 8 & 0xFF) + 114 * (pixel & 0xFF)) / 1000;
    }

    /** Bright enough, and in the usual skin range of the YCbCr chroma plane. */
    private static boolean isSkin(int pixel) {
        int r = pixel >> 16 & 0xFF;
        int g = pixel >> 8 & 0xFF;
        int b = pixel & 0xFF;
        double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
        double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
        return luma(pixel) >= 50 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
    }

    private int step() {
        return Math.max(1, Math.max(width, height) / 160);
    }

    /** The centre of the darkest quarter (by luma span) of an area. */
    private int[] darkest(int left, int top, int right, int bottom) {
        int step = step();
        int min = 255;
        int max = 0;
        for (int y = top; y < bottom; y += step) {
            for (int x = left; x < right; x += step) {
                int luma = luma(argb[y * width + x]);
                min = Math.min(min, luma);
                max = Math.max(max, luma);
            }
        }
        long sumX = 0;
        long sumY = 0;
        int count = 0;
        for (int y = top; y < bottom; y += step) {
            for (int x = left; x < right; x += step) {
                if (luma(argb[y * width + x]) <= min + (max - min) / 4) {
                    sumX += x;
                    sumY += y;
                    count++;
                }
            }
        }
        return count == 0 ? new int[]{(left + right) / 2, (top + bottom) / 2}
                : new int[]{(int) (sumX / count), (int) (sumY / count)};
    }

    private double[] sample(Face face) {
        double[] sample = new double[24 * 24];
        double mean = 0;
        for (int j = 0; j < 24; j++) {
            for (int i = 0; i < 24; i++) {
                int pixel = argb[(face.y + j * face.height / 24) * width + face.x + i * face.width / 24];
                sample[j * 24 + i] = luma(pixel);
                mean += sample[j * 24 + i];
            }
        }
        mean /= sample.length;
        for (int i = 0; i < sample.length; i++) {
            sample[i] -= mean;
        }
        return sample;
    }

    private static int clamp(double value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }
}
