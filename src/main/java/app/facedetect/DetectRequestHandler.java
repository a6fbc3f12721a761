/*
 * Sends a face-detection request as JSON to the /api/detect endpoint under baseUrl and turns the
 * reply into a DetectResponse holding a scenario, per-face detections and an error. handleRequest
 * serializes the request, posts it through the inherited request method, then walks
 * results.detections, building for each face its attribute details, quality details, landmarks,
 * ROI, original rect and crop. A CoreException on the ApiResponse is mapped to a
 * DetectionException kind and replaces any error found while reading the body. The overridden
 * parseError and parseResult turn a reply's code field into a BaseFaceException or a
 * CoreException.
 */
package app.facedetect;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.camera.EnumValueArrays;
import app.dispatch.FaceSdk;
import detection.AttributeDetail;
import detection.DetectResponse;
import detection.FaceDetection;
import detection.QualityDetail;
import faceapi.error.BaseFaceException;
import faceapi.error.DetectionException;
import facesdk.enums.ConfigItem;
import params.DetectRequest;
import util.ValuePair;

public final class DetectRequestHandler extends ResponseParser implements RequestHandler
{
    public DetectRequestHandler(final ConfigHolder configHolder) {
        super(configHolder.baseUrl, configHolder.loader, configHolder.parser);
    }
    
    @Override
    public DetectResponse handleRequest(final DetectRequest detectRequest) {
        final String requestBody;
        try {
            // lets the checked exception of the serializer be caught here
            if (false) {
                throw (DetectionException) null;
            }
            // FaceProcessing.detectRequestJson does the serializing and can throw
            // DetectionException.
            requestBody = android.support.v4.media.FaceProcessing.detectRequestJson(detectRequest);
        }
        catch (DetectionException ex) {
            // A serialization failure returns at once with only the error set, and no request is
            // sent.
            return new DetectResponse(null, null, ex);
        }
        // The body bytes come from getBytes() with no charset argument, so they use the platform
        // default charset.
        final ApiResponse response = this.request("POST", android.support.v4.media.b_2.concat(new StringBuilder(), this.baseUrl, "/api/detect"),
                Collections.singletonMap("Content-Type", "application/json"), requestBody.getBytes(), true);
        // response is used without a null check, so request must return an object.
        FaceSdk.getInstance().logger.debug("serviceResponse = " + response.body);
        final String body = response.body;
        DetectionException responseError;
        // detections stays null until the first face is parsed, so a missing or empty detections
        // array leaves it null rather than empty.
        ArrayList<FaceDetection> detections = null;
        String scenario = null;
        // An absent or empty body, or one with no readable results object, gives a bare
        // DetectionException and no detections; a transport error below still overrides it.
        if (body != null && !body.isEmpty()) {
            JSONObject object;
            try {
                object = new JSONObject(body);
            }
            catch (JSONException e) {
                // Malformed JSON is handled the same as a reply without a results object.
                object = null;
            }
            final JSONObject results = object != null ? object.optJSONObject("results") : null;
            if (results != null) {
                // A missing scenario comes back from optString as an empty string and is stored as
                // null.
                scenario = results.optString("scenario");
                if (scenario.isEmpty()) {
                    scenario = null;
                }
                final JSONArray detectionArray = results.optJSONArray("detections");
                if (detectionArray != null) {
                    // Entries that are not objects are skipped, so the result can hold fewer faces
                    // than the array.
                    for (int i = 0; i < detectionArray.length(); i++) {
                        final JSONObject detection = detectionArray.optJSONObject(i);
                        if (detection != null) {
                            final JSONObject attributes = detection.optJSONObject("attributes");
                            // Each face gets its own attribute and quality lists even when those
                            // sections are missing, so of the lists only detections can be null.
                            final ArrayList<AttributeDetail> attributeList = new ArrayList<>();
                            if (attributes != null) {
                                final JSONArray details = attributes.optJSONArray("details");
                                if (details != null) {
                                    for (int j = 0; j < details.length(); j++) {
                                        final JSONObject detail = details.optJSONObject(j);
                                        if (detail != null) {
                                            final JSONArray valueArray = detail.optJSONArray("value");
                                            final ValuePair range;
                                            // An array of two or more numbers becomes a ValuePair
                                            // range; anything shorter, or a value that is not an
                                            // array, leaves range null.
                                            if (valueArray != null && valueArray.length() >= 2) {
                                                final double[] numbers = new double[valueArray.length()];
                                                for (int k = 0; k < valueArray.length(); k++) {
                                                    try {
                                                        // An entry that is not a number is logged and left
                                                        // at 0.0, so [1, "x"] becomes {1.0, 0.0}.
                                                        numbers[k] = valueArray.getDouble(k);
                                                    }
                                                    catch (JSONException e) {
                                                        FaceSdk.getInstance().logger.warn(e);
                                                    }
                                                }
                                                range = new ValuePair(numbers);
                                            }
                                            else {
                                                range = null;
                                            }
                                            // With no range, value keeps the string form:
                                            // {"value": "male"} gives "male", and a one-element
                                            // array gives its JSON text such as "[5]".
                                            final String value = range == null && detail.has("value")
                                                    ? detail.optString("value") : null;
                                            final String name;
                                            if (detail.has("name")) {
                                                name = detail.optString("name");
                                            }
                                            else {
                                                name = null;
                                            }
                                            final Double confidence = detail.has("confidence")
                                                    ? Double.valueOf(detail.optDouble("confidence")) : null;
                                            // Names match each ConfigItem's name
                                            // case-insensitively and the first match wins; an
                                            // unknown or missing name leaves attribute null, but
                                            // the detail is still added.
                                            ConfigItem attribute = null;
                                            if (name != null) {
                                                for (final ConfigItem candidate : ConfigItem.values()) {
                                                    if (candidate.name.equalsIgnoreCase(name)) {
                                                        attribute = candidate;
                                                        break;
                                                    }
                                                }
                                            }
                                            // Every detail object adds one AttributeDetail, even
                                            // when all four fields are null.
                                            attributeList.add(new AttributeDetail(attribute, value, confidence, range));
                                        }
                                    }
                                }
                            }
                            final ArrayList<QualityDetail> qualityList = new ArrayList<>();
                            final JSONObject quality = detection.optJSONObject("quality");
                            if (quality != null) {
                                final JSONArray details = quality.optJSONArray("details");
                                if (details != null) {
                                    for (int j = 0; j < details.length(); j++) {
                                        final JSONObject detail = details.optJSONObject(j);
                                        if (detail != null) {
                                            // A missing groupId reads as 0 and is matched like any
                                            // other id.
                                            final int groupId = detail.optInt("groupId");
                                            final int[] groups = android.support.v4.media.b_2.qualityGroups();
                                            // groups without a match fall back to 9
                                            int group = 9;
                                            for (final int candidate : groups) {
                                                // Example: groupId 3 is compared with qualityGroupId
                                                // of each candidate in order, and the first one
                                                // equal to 3 is used.
                                                if (android.support.v4.media.b_2.qualityGroupId(candidate) == groupId) {
                                                    group = candidate;
                                                    break;
                                                }
                                            }
                                            final String name = detail.optString("name");
                                            final int statusIndex = detail.optInt("status");
                                            // A missing status reads as 0 and takes the first
                                            // array element; an index at or past the array length
                                            // gives 3.
                                            final int status = statusIndex < EnumValueArrays.of(3).length
                                                    ? EnumValueArrays.of(3)[statusIndex] : 3;
                                            final JSONArray rangeArray = detail.optJSONArray("range");
                                            final ValuePair range;
                                            if (rangeArray != null && rangeArray.length() >= 2) {
                                                final double[] numbers = new double[rangeArray.length()];
                                                for (int k = 0; k < rangeArray.length(); k++) {
                                                    try {
                                                        numbers[k] = rangeArray.getDouble(k);
                                                    }
                                                    catch (JSONException e) {
                                                        FaceSdk.getInstance().logger.warn(e);
                                                    }
                                                }
                                                range = new ValuePair(numbers);
                                            }
                                            else {
                                                range = null;
                                            }
                                            // A missing value gives NaN from optDouble.
                                            final double value = detail.optDouble("value");
                                            // Each detail object adds one QualityDetail, with
                                            // group and status filled in by the fallbacks when
                                            // unmatched.
                                            qualityList.add(new QualityDetail(group, name, status, range, value));
                                        }
                                    }
                                }
                            }
                            final ArrayList<Point> landmarks = new ArrayList<>();
                            final JSONArray landmarkArray = detection.optJSONArray("landmarks");
                            if (landmarkArray != null) {
                                for (int j = 0; j < landmarkArray.length(); j++) {
                                    final JSONArray point = landmarkArray.optJSONArray(j);
                                    // Only [x, y] pairs are kept; other entries are skipped, so
                                    // landmarks can be shorter than the source array.
                                    if (point != null && point.length() == 2) {
                                        final int x = point.optInt(0);
                                        final int y = point.optInt(1);
                                        landmarks.add(new Point(x, y));
                                    }
                                }
                            }
                            final JSONArray roiArray = detection.optJSONArray("roi");
                            final Rect roi;
                            // roi arrives as [left, top, width, height] and becomes Rect edges:
                            // [10, 20, 100, 50] gives Rect(10, 20, 110, 70). Any other length
                            // leaves it null.
                            if (roiArray != null && roiArray.length() == 4) {
                                final int left = roiArray.optInt(0);
                                final int top = roiArray.optInt(1);
                                final int right = roiArray.optInt(2) + left;
                                final int bottom = roiArray.optInt(3) + top;
                                roi = new Rect(left, top, right, bottom);
                            }
                            else {
                                roi = null;
                            }
                            final JSONArray originalArray = detection.optJSONArray("originalRect");
                            final Rect originalRect;
                            // Same [left, top, width, height] conversion as roi.
                            if (originalArray != null && originalArray.length() == 4) {
                                final int left = originalArray.optInt(0);
                                final int top = originalArray.optInt(1);
                                final int right = originalArray.optInt(2) + left;
                                final int bottom = originalArray.optInt(3) + top;
                                originalRect = new Rect(left, top, right, bottom);
                            }
                            else {
                                originalRect = null;
                            }
                            // A missing crop becomes an empty string, not null.
                            final String crop = detection.optString("crop");
                            final FaceDetection faceDetection = new FaceDetection(qualityList, attributeList, landmarks, crop, roi, originalRect);
                            if (detections == null) {
                                detections = new ArrayList<>();
                            }
                            detections.add(faceDetection);
                        }
                    }
                }
                // A readable results object clears the error even when it holds no faces.
                responseError = null;
            }
            else {
                responseError = new DetectionException();
            }
        }
        else {
            responseError = new DetectionException();
        }
        // response.error must be a CoreException or null; any other type throws
        // ClassCastException.
        final CoreException coreError = (CoreException) response.error;
        if (coreError == null) {
            // With no transport error, the error found while reading the body is returned, and it
            // may be null.
            return new DetectResponse(scenario, detections, responseError);
        }
        // After the decrement, code 1 maps to case 0 and codes 3 to 7 map to cases 2 to 6, all
        // giving kind 9. Code 2 maps through DetectErrorSwitch.cases. Any other code gives a null
        // error.
        int code = coreError.code;
        // a code of 0 is not a valid error kind
        if (code == 0) {
            // throw null raises a NullPointerException, so code 0 ends handleRequest without a
            // response.
            throw null;
        }
        final DetectionException detectionError;
        switch (--code) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                final String message = coreError.getMessage();
                detectionError = new DetectionException(9, message);
                break;
            }
            case 1: {
                // Code 2 expects a BaseFaceException in the cause field; its errorCode picks the
                // kind.
                final BaseFaceException cause = (BaseFaceException) coreError.cause;
                final int errorCode = cause.errorCode;
                // errorCode becomes an enum position through EnumValueArrays.indexOf, then a case
                // number through DetectErrorSwitch.cases.
                final int index = DetectErrorSwitch.cases[EnumValueArrays.indexOf(errorCode)];
                // Example: case 1 gives kind 2, case 5 gives kind 6, case 4 keeps 5, and 0 or any
                // case above 5 gives 7.
                int kind = 5;
                switch (index) {
                    case 1:
                        kind = 2;
                        break;
                    case 2:
                        kind = 3;
                        break;
                    case 3:
                        kind = 4;
                        break;
                    case 4:
                        break;
                    case 5:
                        kind = 6;
                        break;
                    default:
                        kind = 7;
                        break;
                }
                final String message = coreError.getMessage();
                detectionError = new DetectionException(kind, message, cause);
                break;
            }
            default:
                detectionError = null;
                break;
        }
        // The scenario and faces read from the body are kept next to the mapped error.
        return new DetectResponse(scenario, detections, detectionError);
    }
    
    @Override
    public Exception parseError(final JSONObject jsonObject) {
        // A non-zero code gives an error even when results exists; with code 0, a bare
        // BaseFaceException is returned only if results is missing, otherwise null.
        Exception error = null;
        BaseFaceException missingResults = null;
        if (jsonObject.optJSONObject("results") == null) {
            missingResults = new BaseFaceException();
        }
        // A missing code reads as 0 and counts as success.
        final int code = jsonObject.optInt("code");
        if (code != 0) {
            final String message = jsonObject.optString("msg");
            final int fallbackCode = 6;
            // Example: code 1003 is checked against backendErrorCode of each value from
            // EnumValueArrays.of(6), and the first match becomes the error code, else 6 is used.
            // An empty msg is replaced by the code text "1003".
            final int[] codes = EnumValueArrays.of(6);
            for (int length = codes.length, i = 0; i < length; ++i) {
                final int candidate = codes[i];
                if (android.support.v4.media.b_2.backendErrorCode(candidate) == code) {
                    error = new BaseFaceException(candidate, message.isEmpty() ? String.valueOf(code) : message);
                    return error;
                }
            }
            error = new BaseFaceException(fallbackCode, message.isEmpty() ? String.valueOf(code) : message);
            return error;
        }
        return missingResults;
    }
    
    @Override
    public CoreException parseResult(final JSONObject jsonObject) {
        CoreException error;
        // A reply with no code field gives CoreException 7 carrying the whole JSON text; any reply
        // that has code, even a non-zero one, gives null.
        if (!jsonObject.has("code")) {
            error = new CoreException(7, jsonObject.toString());
        }
        else {
            error = null;
        }
        return error;
    }
}
