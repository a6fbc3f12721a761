package android.support.v4.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;
import android.view.View;

import app.dispatch.FaceSdk;
import app.facedetect.CoreException;
import app.facedetect.DebugOutput;
import app.facedetect.FaceApiException;
import app.facedetect.FaceHint;
import app.facedetect.ProcessingStage;
import app.facedetect.ApiClient;
import app.facedetect.ApiResponse;
import app.facedetect.ResultCallback;
import app.facedetect.DetectionResult;

import app.camera.EnumValueArrays;

import params.ColorAttribute;
import params.CropParams;
import params.DetectRequest;
import params.FaceAttribute;
import params.RequestConfig;

import faceapi.error.DetectionException;
import faceapi.error.FaceAnalysisException;

import facesdk.enums.ConfigItem;

import mlkit.common.TaggedWorker;

import loader.RequestLoader;

import result.ResultData;

import images.FaceImage;

import analysis.ComparisonResult;
import analysis.Face;
import analysis.FaceDetection;
import analysis.ImageRef;

import util.ValuePair;

import z9.Logger;

import errors.ErrorDetail;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON encoding and decoding of face processing requests and responses.
 */
public abstract class FaceProcessing {
    public static boolean coreBusy;
    public static boolean n;
    public static DebugOutput core;
    /**
     * Internal error codes that fromBackendCode searches in order; backendCode gives the backend code for each.
     */
    public static final int[] ERROR_CODES = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};


    /**
     * Rejects types that reflection cannot instantiate, checking interfaces first and then any
     * other abstract class. Each is rejected with an UnsupportedOperationException naming the
     * class.
     */
    public static void assertInstantiable(Class cls) {
        int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException(b_2.builder("Interface can't be instantiated! Interface name: ").append(cls.getName()).toString());
        } else if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException(b_2.builder("Abstract class can't be instantiated! Class name: ").append(cls.getName()).toString());
        }
    }


    /**
     * Serializes a detect request as processParam, an optional image and an optional tag. A null
     * request, or any exception while building, ends in DetectionException code 8 thrown
     * unchecked, so callers never get null back.
     */
    public static String detectRequestJson(DetectRequest detectRequest) {
        String json = null;
        if (detectRequest != null) {
            try {
                JSONObject requestJson = new JSONObject();
                requestJson.put("processParam", processParam(detectRequest));
                FaceSdk.getInstance().logger.debug("detectFacesRequest = " + requestJson);
                String imageBase64 = null;
                Bitmap image = detectRequest.image;
                if (image != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Quality 100 keeps the JPEG as close to the bitmap as the format allows
                    // before it is Base64 encoded.
                    image.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    // Flag 2 is Base64.NO_WRAP, so the string has no line breaks inside the JSON
                    // value.
                    imageBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2);
                }
                // With no bitmap the value is null, and putting null removes the key, so "image"
                // is simply absent.
                requestJson.put("image", imageBase64);
                if (detectRequest.tag != null) {
                    requestJson.put("tag", detectRequest.tag);
                }
                json = requestJson.toString();
            } catch (Exception e) {
                FaceSdk.getInstance().logger.error(e);
            }
        }
        if (json != null) {
            return json;
        }
        // Reached both for a null request and after a logged failure above.
        throw sneakyThrow(new DetectionException(8, "Input request error"));
    }

    /**
     * Writes "quality" only for a non-empty list. Null entries are skipped, so a list holding only
     * nulls still yields an empty config array.
     */
    public static void putQuality(JSONObject json, List quality) {
        if (quality != null && !quality.isEmpty()) {
            JSONObject qualityJson = new JSONObject();
            try {
                JSONArray config = new JSONArray();
                for (FaceAttribute qualityAttribute : (List<FaceAttribute>) quality) {
                    if (qualityAttribute != null) {
                        try {
                            JSONObject entry = new JSONObject();
                            entry.put("name", b_2.attributeName(qualityAttribute.attributeId));
                            ValuePair range = qualityAttribute.range;
                            if (range == null) {
                                // An explicit range wins; defaultRange is used only when range is
                                // null.
                                range = qualityAttribute.defaultRange;
                            }
                            // A range is sent only when both ends are present, as [first, second].
                            // Otherwise the entry carries just its name.
                            if (!(range == null || (Double) range.first == null || (Double) range.second == null)) {
                                try {
                                    JSONArray rangeJson = new JSONArray();
                                    rangeJson.put((Double) range.first);
                                    rangeJson.put((Double) range.second);
                                    entry.put("range", rangeJson);
                                } catch (JSONException e) {
                                    FaceSdk.getInstance().logger.warn(e);
                                }
                            }
                            config.put(entry);
                        } catch (JSONException e2) {
                            FaceSdk.getInstance().logger.warn(e2);
                        }
                    }
                    // instanceof is false for null, so this needs no guard. A later ColorAttribute
                    // replaces an earlier backgroundMatchColor.
                    if (qualityAttribute instanceof ColorAttribute) {
                        putColor(qualityJson, "backgroundMatchColor", ((ColorAttribute) qualityAttribute).color);
                    }
                }
                qualityJson.put("config", config);
                json.put("quality", qualityJson);
            } catch (JSONException e3) {
                FaceSdk.getInstance().logger.warn(e3);
            }
        }
    }

    /**
     * A cleared reference sets the matching field to null. A null reference leaves the field as
     * ApiClient sets it.
     */
    public static ApiClient buildClient(String serviceUrl, WeakReference loader, WeakReference resultCallback) {
        ApiClient client = new ApiClient(serviceUrl);
        if (loader != null) {
            client.loader = (RequestLoader) loader.get();
        }
        if (resultCallback != null) {
            client.resultCallback = (ResultCallback) resultCallback.get();
        }
        return client;
    }

    /**
     * Parses a status frame. Empty input or invalid JSON gives null instead of throwing, and
     * missing numeric keys read as 0.
     */
    public static DetectionResult parseDetectionResult(String jsonStr) {
        DebugOutput debugOutput;
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }

        JSONObject json;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException jSONException) {
            FaceSdk.getInstance().logger.warn(jSONException);
            return null;
        }
        DetectionResult result = new DetectionResult();
        FaceHint faceHint = FaceHint.eFL_Message_Empty;
        int messageCode = json.optInt("message");
        // 0 or a missing key means no hint. Any code outside 0 to 9 becomes eFL_Message_undefined
        // carrying the raw code.
        switch (messageCode) {
            case 1:
                faceHint = FaceHint.eFL_Message_FitFaceIntoOval;
                break;
            case 2:
                faceHint = FaceHint.eFL_Message_LookStraight;
                break;
            case 3:
                faceHint = FaceHint.eFL_Message_MoveCloser;
                break;
            case 4:
                faceHint = FaceHint.eFL_Message_MoveAway;
                break;
            case 5:
                faceHint = FaceHint.eFL_Message_HoldStill;
                break;
            case 6:
                faceHint = FaceHint.eFL_Message_ShowOnlyOneFace;
                break;
            case 7:
                faceHint = FaceHint.eFL_Message_FollowTheArrow;
                break;
            case 8:
                faceHint = FaceHint.eFL_Message_lowBrightness;
                break;
            case 9:
                faceHint = FaceHint.eFL_Message_RemoveOcclusion;
                break;
            case 0:
                break;
            default:
                faceHint = FaceHint.eFL_Message_undefined;
                faceHint.code = messageCode;
                break;
        }
        result.hint = faceHint;
        json.optInt("processCommandRes");
        ProcessingStage stage = null;
        // A missing key reads as 0 and so gives Normal, and 1 gives Near. Any other value leaves
        // stage null.
        int stageCode = json.optInt("processingStage");
        if (stageCode != 0) {
            if (stageCode == 1) {
                stage = ProcessingStage.eFL_ProcessingStage_Near;
            }
        } else {
            stage = ProcessingStage.eFL_ProcessingStage_Normal;
        }
        result.stage = stage;
        result.status = coreStatus(json.optInt("status"));
        // optDouble yields NaN when readiness is absent.
        result.readiness = (float) json.optDouble("readiness");
        result.currSector = json.optInt("currSector");
        result.targetSector = json.optInt("targetSector");
        result.publicKey = json.optString("publicKey");
        result.sha256 = json.optString("sha256");
        JSONObject facePosition = json.optJSONObject("facePosition");
        if (facePosition != null) {
            float x = (float) facePosition.optDouble("x");
            float y = (float) facePosition.optDouble("y");
            // Width and height become the right and bottom edges: x 10, y 20, width 50, height 40
            // gives RectF(10, 20, 60, 60).
            result.facePosition = new RectF(x, y, ((float) facePosition.optDouble("width")) + x, ((float) facePosition.optDouble("height")) + y);
        }
        JSONArray images = json.optJSONArray("images");
        // An empty array leaves images null rather than a zero-length array.
        if (images != null && images.length() > 0) {
            result.images = new String[images.length()];
            for (int i = 0; i < images.length(); i++) {
                result.images[i] = images.optString(i);
            }
        }
        JSONObject debugJson = json.optJSONObject("debugOutput");
        debugOutput = null;
        if (debugJson != null) {
            DebugOutput parsedDebugOutput = new DebugOutput((b_2) null);
            debugJson.optBoolean("cft");
            TaggedWorker[] faces = null;
            JSONObject frameResult = debugJson.optJSONObject("frameResult");
            if (frameResult != null) {
                JSONArray facesJson = frameResult.optJSONArray("faces");
                if (facesJson != null) {
                    // Sized to the faces array, so slots stay null for entries that are not
                    // objects or have no orientation.
                    faces = new TaggedWorker[facesJson.length()];
                    for (int faceIndex = 0; faceIndex < facesJson.length(); faceIndex++) {
                        JSONObject faceJson = facesJson.optJSONObject(faceIndex);
                        if (faceJson != null) {
                            TaggedWorker face = new TaggedWorker(29, 0);
                            JSONObject orientation = faceJson.optJSONObject("orientation");
                            if (orientation != null) {
                                Logger faceData = new Logger();
                                orientation.optDouble("pitch");
                                orientation.optDouble("roll");
                                orientation.optDouble("yaw");
                                face.payload = faceData;
                                faces[faceIndex] = face;
                            }
                        }
                    }
                }
            }
            parsedDebugOutput.faces = faces;
            debugOutput = parsedDebugOutput;
        }
        result.debugOutput = debugOutput;
        return result;
    }

    /**
     * Builds a new ResultData from the response JSON and error, taking images and the request id
     * from resultData. Detections and comparison results are parsed in separate passes, so bad
     * JSON empties each list independently.
     */
    public static ResultData parseMatchResponse(ResultData resultData, ApiResponse responseData) {
        FaceAnalysisException faceAnalysisException;
        String json = responseData.body;
        List<FaceDetection> detections = new ArrayList<>();
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject responseJson = new JSONObject(json);
                JSONArray listJson = responseJson.optJSONArray("detections");
                if (listJson != null) {
                    for (int i = 0; i < listJson.length(); i++) {
                        JSONObject detectionJson = listJson.optJSONObject(i);
                        if (detectionJson != null) {
                            // imageIndex must be a valid index into resultData.images.
                            int imageIndex = detectionJson.optInt("imageIndex");
                            int status = detectionJson.optInt("status");
                            FaceImage image = (FaceImage) ((List) resultData.images).get(imageIndex);
                            FaceDetection faceDetection = new FaceDetection(imageIndex, image);
                            // A nonzero status becomes an error through fromBackendCode and then errorType, and its
                            // faces are not read. For example, status 200 gives 6 from fromBackendCode and then
                            // 9 from errorType.
                            if (status != 0) {
                                int errorType = errorType(fromBackendCode(status));
                                String message = "Mapped error from backend: " + status;
                                faceDetection.error = new FaceAnalysisException(errorType, new ErrorDetail(message, 3));
                            } else {
                                JSONArray facesJson = detectionJson.optJSONArray("faces");
                                if (facesJson != null) {
                                    for (int j = 0; j < facesJson.length(); j++) {
                                        JSONObject faceJson = facesJson.optJSONObject(j);
                                        if (faceJson != null) {
                                            int faceIndex = faceJson.optInt("faceIndex");
                                            // An absent key gives null, which keeps "not sent"
                                            // apart from 0.
                                            Double rotationAngle = faceJson.has("rotationAngle")
                                                    ? Double.valueOf(faceJson.optDouble("rotationAngle")) : null;
                                            JSONArray landmarksJson = faceJson.optJSONArray("landmarks");
                                            ArrayList<Point> landmarks = new ArrayList<>();
                                            if (landmarksJson != null) {
                                                for (int k = 0; k < landmarksJson.length(); k++) {
                                                    JSONArray pointJson = landmarksJson.optJSONArray(k);
                                                    // Only [x, y] pairs are kept; arrays of any other
                                                    // length are dropped.
                                                    if (pointJson != null && pointJson.length() == 2) {
                                                        landmarks.add(new Point(pointJson.optInt(0), pointJson.optInt(1)));
                                                    }
                                                }
                                            }
                                            JSONArray roiJson = faceJson.optJSONArray("roi");
                                            Rect roi = null;
                                            // roi arrives as [left, top, width, height], so [10,
                                            // 20, 100, 50] gives Rect(10, 20, 110, 70). Any other
                                            // length leaves roi null.
                                            if (roiJson != null && roiJson.length() == 4) {
                                                int left = roiJson.optInt(0);
                                                int top = roiJson.optInt(1);
                                                roi = new Rect(left, top, roiJson.optInt(2) + left, roiJson.optInt(3) + top);
                                            }
                                            JSONArray originalRectJson = faceJson.optJSONArray("originalRect");
                                            Rect originalRect = null;
                                            // Uses the same [left, top, width, height] layout as
                                            // roi.
                                            if (originalRectJson != null && originalRectJson.length() == 4) {
                                                int left = originalRectJson.optInt(0);
                                                int top = originalRectJson.optInt(1);
                                                originalRect = new Rect(left, top, originalRectJson.optInt(2) + left,
                                                        originalRectJson.optInt(3) + top);
                                            }
                                            Face face = new Face(faceIndex, rotationAngle, landmarks, roi, originalRect);
                                            String crop = faceJson.optString("crop");
                                            if (!crop.isEmpty()) {
                                                // Flag 2 is NO_WRAP, matching the encoding in detectRequestJson.
                                                // decodeByteArray returns null for bytes it cannot
                                                // decode, which leaves crop null.
                                                byte[] bytes = Base64.decode(crop, 2);
                                                face.crop = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                            }
                                            faceDetection.faces.add(face);
                                        }
                                    }
                                }
                            }
                            detections.add(faceDetection);
                        }
                    }
                }
            } catch (JSONException e) {
                // unparsable payload yields no detections
            }
        }
        List<ComparisonResult> comparisonResults = new ArrayList<>();
        if (json != null && !json.isEmpty()) {
            try {
                // A separate parse keeps comparison results independent of failures in the
                // detections pass.
                JSONObject responseJson = new JSONObject(json);
                JSONArray listJson = responseJson.optJSONArray("results");
                if (listJson != null) {
                    for (int i = 0; i < listJson.length(); i++) {
                        JSONObject result = listJson.optJSONObject(i);
                        if (result != null) {
                            Float similarity = result.has("similarity")
                                    ? Float.valueOf((float) result.optDouble("similarity")) : null;
                            Float score = result.has("score") ? Float.valueOf((float) result.optDouble("score")) : null;
                            ComparisonResult comparisonResult = null;
                            try {
                                // getInt throws when an index is missing or not numeric, and the
                                // catch below then drops that result.
                                int firstIndex = result.getInt("firstIndex");
                                int firstFaceIndex = result.getInt("firstFaceIndex");
                                int secondIndex = result.getInt("secondIndex");
                                int secondFaceIndex = result.getInt("secondFaceIndex");
                                if (firstIndex < ((List) resultData.images).size()
                                        && secondIndex < ((List) resultData.images).size()) {
                                    // Takes the first face matching both the image index and the
                                    // face index. With no match, the ImageRef carries a null face.
                                    Face firstFace = null;
                                    firstSearch:
                                    for (FaceDetection faceDetection : detections) {
                                        if (faceDetection.imageIndex != firstIndex) {
                                            continue;
                                        }
                                        for (Object item : faceDetection.faces) {
                                            Face face = (Face) item;
                                            if (face.faceIndex == firstFaceIndex) {
                                                firstFace = face;
                                                break firstSearch;
                                            }
                                        }
                                    }
                                    Face secondFace = null;
                                    secondSearch:
                                    for (FaceDetection faceDetection : detections) {
                                        if (faceDetection.imageIndex != secondIndex) {
                                            continue;
                                        }
                                        for (Object item : faceDetection.faces) {
                                            Face face = (Face) item;
                                            if (face.faceIndex == secondFaceIndex) {
                                                secondFace = face;
                                                break secondSearch;
                                            }
                                        }
                                    }
                                    FaceImage firstImage = (FaceImage) ((List) resultData.images).get(firstIndex);
                                    ImageRef first = new ImageRef(firstIndex, firstImage, Integer.valueOf(firstFaceIndex), firstFace);
                                    FaceImage secondImage = (FaceImage) ((List) resultData.images).get(secondIndex);
                                    ImageRef second = new ImageRef(secondIndex, secondImage, Integer.valueOf(secondFaceIndex), secondFace);
                                    FaceAnalysisException error = null;
                                    // errorCode maps through fromBackendCode and errorType just as status does above,
                                    // and the raw code is kept in the ErrorDetail.
                                    if (result.has("errorCode")) {
                                        int errorType = errorType(fromBackendCode(result.optInt("errorCode")));
                                        String errorMsg = result.optString("errorMsg");
                                        error = new FaceAnalysisException(errorType, new ErrorDetail(result.optInt("errorCode"), errorMsg));
                                    }
                                    comparisonResult = new ComparisonResult(first, second, error, similarity, score);
                                }
                            } catch (JSONException e) {
                                // results without complete indices are skipped
                            }
                            if (comparisonResult != null) {
                                comparisonResults.add(comparisonResult);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // unparsable payload yields no comparison results
            }
        }
        // With no transport error, the result carries the parsed data and no exception.
        Serializable error = responseData.error;
        if (error == null) {
            return new ResultData(detections, comparisonResults, resultData.getTag(), null, 0);
        }

        // Any non-null error must be a CoreException here.
        CoreException coreException = (CoreException) error;
        // Codes 1 and 3 to 9 map to type 7 with details 2001 and 2004 to 2010. Code 2 takes its
        // type and detail from the FaceApiException cause, and unknown codes give no exception.
        switch (coreException.code) {
            case 0:
                throw null;
            case 1:
                faceAnalysisException = new FaceAnalysisException(7, new ErrorDetail(2001, ((CoreException) responseData.error).getMessage()));
                break;
            case 2:
                // When the code is 2, the cause must be a FaceApiException.
                FaceApiException faceApiException = (FaceApiException) coreException.cause;
                faceAnalysisException = new FaceAnalysisException(errorType(faceApiException.errorCode), new ErrorDetail(backendCode(faceApiException.errorCode), ((CoreException) responseData.error).getMessage()));
                break;
            case 3:
                faceAnalysisException = new FaceAnalysisException(7, new ErrorDetail(2004, ((CoreException) responseData.error).getMessage()));
                break;
            case 4:
                faceAnalysisException = new FaceAnalysisException(7, new ErrorDetail(2005, ((CoreException) responseData.error).getMessage()));
                break;
            case 5:
                faceAnalysisException = new FaceAnalysisException(7, new ErrorDetail(2006, ((CoreException) responseData.error).getMessage()));
                break;
            case 6:
                faceAnalysisException = new FaceAnalysisException(7, new ErrorDetail(2007, ((CoreException) responseData.error).getMessage()));
                break;
            case 7:
                faceAnalysisException = new FaceAnalysisException(7, new ErrorDetail(2008, ((CoreException) responseData.error).getMessage()));
                break;
            case 8:
                faceAnalysisException = new FaceAnalysisException(7, new ErrorDetail(2009, ((CoreException) responseData.error).getMessage()));
                break;
            case 9:
                faceAnalysisException = new FaceAnalysisException(7, new ErrorDetail(2010, ((CoreException) responseData.error).getMessage()));
                break;
            default:
                faceAnalysisException = null;
                break;
        }
        return new ResultData(detections, comparisonResults, resultData.getTag(), faceAnalysisException, 0);
    }

    /**
     * Builds processParam. A null config gives an empty object, and keys are added only for values
     * that are set.
     */
    public static JSONObject processParam(DetectRequest detectRequest) {
        JSONObject params = new JSONObject();
        try {
            RequestConfig config = detectRequest.config;
            if (config != null) {
                if (config.onlyCentralFace != null) {
                    params.put("onlyCentralFace", config.onlyCentralFace);
                }
                putAttributes(params, config.attributes);
                putQuality(params, config.quality);
                putOutputImageParams(params, config.outputImage);
            }
            return params;
        } catch (JSONException e) {
            FaceSdk.getInstance().logger.warn(e);
            return params;
        }
    }

    /**
     * Type 0 means no crop section is written at all.
     */
    public static void putCrop(JSONObject json, CropParams cropParams) {
        if (cropParams != null && cropParams.type != 0) {
            try {
                JSONObject crop = new JSONObject();
                putColor(crop, "padColor", cropParams.padColor);
                if (cropParams.size != null) {
                    try {
                        JSONArray size = new JSONArray();
                        // Size is written height first, then width.
                        size.put(cropParams.size.getHeight());
                        size.put(cropParams.size.getWidth());
                        crop.put("size", size);
                    } catch (JSONException e) {
                        FaceSdk.getInstance().logger.warn(e);
                    }
                }
                crop.put("type", EnumValueArrays.indexOf(cropParams.type));
                if (cropParams.returnOriginalRect != null) {
                    crop.put("returnOriginalRect", cropParams.returnOriginalRect);
                }
                json.put("crop", crop);
            } catch (JSONException e2) {
                FaceSdk.getInstance().logger.warn(e2);
            }
        }
    }

    /**
     * Writes "attributes" only for a non-empty list, and each item contributes only its name.
     */
    public static void putAttributes(JSONObject json, List attributes) {
        if (attributes != null && !attributes.isEmpty()) {
            JSONObject attributesJson = new JSONObject();
            try {
                JSONArray config = new JSONArray();
                for (ConfigItem configItem : (List<ConfigItem>) attributes) {
                    JSONObject entry = new JSONObject();
                    entry.put("name", configItem.name);
                    config.put(entry);
                }
                attributesJson.put("config", config);
                json.put("attributes", attributesJson);
            } catch (JSONException e) {
                FaceSdk.getInstance().logger.warn(e);
            }
        }
    }

    /**
     * first holds the background color and second the crop parameters. outputImageParams is added
     * only if at least one of them produced output.
     */
    public static void putOutputImageParams(JSONObject json, ValuePair outputImage) {
        if (outputImage != null) {
            try {
                JSONObject outputImageParams = new JSONObject();
                putColor(outputImageParams, "backgroundColor", (Long) outputImage.first);
                putCrop(outputImageParams, (CropParams) outputImage.second);
                if (outputImageParams.length() != 0) {
                    json.put("outputImageParams", outputImageParams);
                }
            } catch (JSONException e) {
                FaceSdk.getInstance().logger.warn(e);
            }
        }
    }

    /**
     * Reverse lookup of backendCode over codes 1 to 11: returns the internal code whose backend value equals
     * value, or 11 if none does. For example, 238 gives 10 and 999 gives 11. backendCode cannot throw here
     * because it handles every code in ERROR_CODES.
     */
    public static int fromBackendCode(int value) {
        int[] codes = new int[11];
        System.arraycopy(ERROR_CODES, 0, codes, 0, 11);
        for (int index = 0; index < codes.length; index++) {
            if (backendCode(codes[index]) == value) {
                return codes[index];
            }
        }
        return 11;
    }

    /**
     * Maps internal codes to error types, and zero throws NullPointerException. Codes 1 to 4 map
     * to themselves, 6 maps to 9, 10 maps to 6, and every other code maps to 8.
     */
    public static int errorType(int code) {
        if (code == 0) {
            throw null;
        }
        switch (code - 1) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 5:
                return 9;
            case 9:
                return 6;
            default:
                return 8;
        }
    }

    /**
     * Gives the backend code for each internal code from 1 to 11, with 11 mapping to -1. Any other
     * input throws NullPointerException.
     */
    public static int backendCode(int code) {
        switch (code) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 200;
            case 7:
                return 201;
            case 8:
                return 202;
            case 9:
                return 203;
            case 10:
                return 238;
            case 11:
                return -1;
            default:
                throw null;
        }
    }

    /**
     * Maps status codes from the frame JSON. Both 3 and any unknown value give 4.
     */
    public static int coreStatus(int status) {
        switch (status) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
            default:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
        }
    }

    /**
     * Caches one DebugOutput in core on the first call. If construction throws NullPointerException,
     * null is returned and nothing is cached, so the next call tries again.
     */
    public static DebugOutput faceCore() {
        DebugOutput cached = core;
        if (cached != null) {
            return cached;
        }
        try {
            DebugOutput created = new DebugOutput();
            core = created;
            return created;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public static Double roundToFourDecimals(Double value) {
        // Rounds half up to four decimals, so 0.12345 gives 0.1235. Null and NaN pass through,
        // while an infinite value makes BigDecimal.valueOf throw NumberFormatException.
        return (value == null || value.isNaN()) ? value : Double.valueOf(BigDecimal.valueOf(value.doubleValue()).setScale(4, RoundingMode.HALF_UP).doubleValue());
    }

    /**
     * Writes the color as an [r, g, b] array with alpha dropped. A null color writes nothing.
     */
    public static void putColor(JSONObject json, String key, Long color) {
        if (color == null) {
            return;
        }
        try {
            JSONArray rgb = new JSONArray();
            // Only the low 32 bits of the Long are used, so 0xFF336699 gives [51, 102, 153].
            int colorInt = color.intValue();
            rgb.put(Color.red(colorInt));
            rgb.put(Color.green(colorInt));
            rgb.put(Color.blue(colorInt));
            json.put(key, rgb);
        } catch (JSONException e) {
            FaceSdk.getInstance().logger.warn(e);
        }
    }

    /**
     * True when faceCore cannot supply a DebugOutput.
     */
    public static boolean coreUnavailable() {
        return faceCore() == null;
    }

    public abstract Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException;

    public abstract View onFindViewById(int id);

    public abstract boolean onHasView();

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is not checked at run time and the original throwable
        // propagates unchanged. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
