/*
 * Sends the face backend's HTTP calls: starting a liveness session, submitting a liveness check
 * and requesting a face match, each as a POST to a URL built from baseUrl through the inherited
 * request method. createSession and checkLiveness turn a failed ApiResponse into a
 * CaptureException inside the result they return. The mode field, fixed by the chosen constructor,
 * decides which keys parseResult expects in a body and how parseError maps backend codes to
 * exceptions.
 */
package app.facedetect;

import android.content.Context;

import com.ralnevio.facesdk.internal.utils.wcxtn;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.camera.EnumValueArrays;
import app.dispatch.FaceSdk;
import z9.DeviceInfo;
import facesdk.enums.EnumUtils;
import facesdk.enums.ErrorCode;
import faceapi.error.CaptureException;
import faceapi.error.ErrorCategoryException;
import faceapi.error.FaceAnalysisException;
import liveness.LivenessRequest;
import mlkit.common.TaggedWorker;
import results.CompletionResult;
import result.ResultData;
import ui.model.SimpleOptions;

public final class FaceApiClient extends ResponseParser
        implements ComponentProvider, ResultTransformer {

    /**
     * Holds 0 or 1 as set by the constructors, and parseError and parseResult read it to pick the
     * response format.
     */
    public int mode;

    // ComponentProvider: start a liveness session
    @Override
    public final ResultData createSession(Context context, LivenessSessionRequest params) {
        // Opens a liveness session by posting type, tag and metadata as JSON to baseUrl plus
        // /api/v2/liveness/start, returning the parsed session or, on failure, a ResultData
        // constructed with 4 that holds an API_CALL_FAILED CaptureException.
        String url = String.format("%s%s", baseUrl, "/api/v2/liveness/start");

        // Build metadata
        Integer displayBrightness = params.displayBrightness;
        Integer batteryLevel = params.batteryLevel;
        FaceSdk.getInstance().getClass();

        // Metadata starts from device info built from the request's display brightness, battery
        // level and location flag, with the third argument left null.
        JSONObject metadata = DeviceInfo.addDeviceInfo(
                displayBrightness,
                batteryLevel,
                null,
                params.options.locationEnabled
        );

        String tag = params.tag;
        int livenessType = params.livenessType;
        JSONObject customMetadata = params.customMetadata;

        // Custom metadata is nested under its own key, and a JSON failure is only logged, so the
        // session still starts without it.
        if (customMetadata != null) {
            try {
                metadata.put("customMetadata", customMetadata);
            } catch (JSONException e) {
                FaceSdk.getInstance().logger.warn(e);
            }
        }

        // Add InD flag (0 or 1)
        String filesDir = context.getFilesDir().getAbsolutePath();
        wcxtn deviceCheck = new wcxtn();
        // Only the sign of the result is used below: a negative value sends InD 1, and zero or
        // above sends 0.
        int checkResult = deviceCheck.m(filesDir);

        try {
            metadata.put("InD", checkResult >= 0 ? 0 : 1);
        } catch (JSONException e) {
            FaceSdk.getInstance().logger.warn(e);
        }

        // Build request body
        JSONObject body = new JSONObject();
        // A JSON failure here is logged, and the partly filled body is still sent.
        try {
            int typeValue = 0;
            // A livenessType of 0 sends type 0 without going through indexOf.
            if (livenessType != 0) {
                typeValue = EnumValueArrays.indexOf(livenessType);
            }
            body.put("type", typeValue);
            // A null tag becomes an empty one, so the key is always present.
            body.put("tag", tag != null ? tag : "");
            body.put("metadata", metadata);
        } catch (JSONException e) {
            FaceSdk.getInstance().logger.warn(e);
        }

        String bodyStr = body.toString();
        byte[] bodyBytes = bodyStr.getBytes();
        Map<String, String> headers = Collections.<String, String>singletonMap(
                "Content-Type", "application/json"
        );

        ApiResponse response = request("POST", url, headers, bodyBytes, true);

        // A null error means the call succeeded, so the body goes to ResultData.fromBody.
        CoreException error = (CoreException) response.error;
        if (error == null) {
            return ResultData.fromBody(response.body);
        }

        ResultData result = new ResultData(4);
        CaptureException captureException = new CaptureException(
                ErrorCode.API_CALL_FAILED,
                error.getMessage()
        );
        result.error = captureException;
        return result;
    }

    // ResultTransformer: send a face matching request
    @Override
    public final ResultData process(ResultData result, SimpleOptions options) {
        // Builds the match request JSON from the earlier result and options, posts it to baseUrl
        // plus /api/match and lets FaceProcessing.parseMatchResponse combine the response with the
        // original result.
        String jsonRequest;
        try {
            // If the request cannot be built, no network call is made and a fresh ResultData
            // carrying only that exception is returned.
            jsonRequest = TaggedWorker.buildMatchRequest(result, options);
        } catch (FaceAnalysisException e) {
            ResultData errorResult = new ResultData();
            errorResult.error = e;
            return errorResult;
        }

        byte[] bodyBytes = jsonRequest.getBytes();

        String url = android.support.v4.media.b_2.concat(new StringBuilder(), baseUrl, "/api/match");
        Map<String, String> headers = Collections.<String, String>singletonMap(
                "Content-Type", "application/json"
        );

        ApiResponse response = request("POST", url, headers, bodyBytes, true);
        return android.support.v4.media.FaceProcessing.parseMatchResponse(result, response);
    }

    // Sends the liveness check and maps a failed call to an error result
    @Override
    public final CompletionResult checkLiveness(LivenessRequest livenessRequest) {
        // errorCode starts as API_CALL_FAILED and is replaced only for backend category errors
        // below.
        ErrorCode errorCode = ErrorCode.API_CALL_FAILED;
        StringBuilder builder = new StringBuilder(this.baseUrl);
        builder.append("/api/v2/liveness?");
        String signature = (String) livenessRequest.signature;
        // The sig parameter is added only for a non-empty signature, giving for example
        // baseUrl/api/v2/liveness?sig=S&transactionId=T, or just ?transactionId=T without one.
        if (signature != null && !signature.isEmpty()) {
            builder.append("sig=");
            builder.append((String) livenessRequest.signature);
            builder.append("&");
        }
        StringBuilder urlBuilder = builder.append("transactionId=").append((String) livenessRequest.transactionId);
        // Headers are derived from the request through LivenessHeaders, and the request's body
        // bytes are posted unchanged.
        LivenessHeaders headers = new LivenessHeaders(livenessRequest);
        ApiResponse response = request("POST", urlBuilder.toString(), headers, (byte[]) livenessRequest.body, true);

        CoreException error = (CoreException) response.error;
        if (error == null) {
            String responseBody = response.body;
            // This CompletionResult constructed with 8 is returned as is when the body is empty,
            // with an API_CALL_FAILED exception attached, and also when parsing throws, with the
            // parse message attached.
            CompletionResult completion = new CompletionResult(8);
            if (responseBody != null && !responseBody.isEmpty()) {
                try {
                    completion = CompletionResult.fromJson(new JSONObject(responseBody));
                } catch (Exception e) {
                    completion.exception = new CaptureException(errorCode, e.getMessage());
                    FaceSdk.getInstance().logger.error(e);
                }
            } else {
                completion.exception = new CaptureException(errorCode);
            }
            return completion;
        }

        // For a failed call the CoreException code picks the mapping: code 2 reads the cause as an
        // ErrorCategoryException and maps its category, while codes 1 and 3 to 7 become
        // API_CALL_FAILED with the error message.
        int type = error.code;
        CaptureException captureException = null;
        if (type == 0) {
            throw null;
        }
        switch (type - 1) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                captureException = new CaptureException(errorCode, error.getMessage());
                break;
            case 1: {
                ErrorCategoryException categoryError = (ErrorCategoryException) error.cause;
                int category = categoryError.errorCode;
                // Category case 1 becomes NO_LICENSE, cases 2 to 5 keep API_CALL_FAILED and any
                // other case becomes PROCESSING_FAILED, with the category error kept as the cause.
                switch (ErrorCategorySwitch.cases[EnumValueArrays.indexOf(category)]) {
                    case 1:
                        errorCode = ErrorCode.NO_LICENSE;
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        break;
                    default:
                        errorCode = ErrorCode.PROCESSING_FAILED;
                        break;
                }
                captureException = new CaptureException(errorCode, error.getMessage());
                captureException.cause = categoryError;
                break;
            }
            default:
                break;
        }
        return new CompletionResult(captureException);
    }

    public FaceApiClient(ConfigHolder config) {
        super(config.baseUrl, config.loader, config.parser);
        mode = 0;
    }

    /**
     * The marker argument is not read, and choosing this overload sets mode 1.
     */
    public FaceApiClient(ConfigHolder config, android.support.v4.media.b_2 marker) {
        super(config.baseUrl, config.loader, config.parser);
        mode = 1;
    }

    /**
     * Returns an exception describing a backend error body, or null when mode 0 finds no non-zero
     * code.
     */
    @Override
    public final Exception parseError(JSONObject responseBody) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                // Mode 0 searches the values from EnumUtils.valuesOfTwentyFour for the one whose
                // resultCode equals the backend code, and a code with no match keeps newCode 1; an
                // absent code reads as 0 and gives null.
                int errorCode = responseBody.optInt("code");
                if (errorCode != 0) {
                    int newCode = 1;
                    int[] newCodeValues = EnumUtils.valuesOfTwentyFour();
                    int i = 0;
                    int length = newCodeValues.length;
                    while (i < length) {
                        int candidate = newCodeValues[i];
                        int converted = EnumUtils.resultCode(candidate);
                        if (converted != errorCode) {
                            i++;
                        } else {
                            newCode = candidate;
                            break;
                        }
                    }
                    String message = "Backend error code is " + errorCode;
                    return new ErrorCategoryException(newCode, message);
                }
                return null;

            default:
                // Mode 1 reports a missing results array as FaceApiException 11, but a non-zero
                // code overrides that with the code from FaceProcessing.fromBackendCode, and a
                // body with results and code 0 gives null.
                Exception error = null;
                if (responseBody.optJSONArray("results") == null) {
                    error = new FaceApiException(11);
                }

                int errorCode2 = responseBody.optInt("code");
                if (errorCode2 != 0) {
                    int newCode = android.support.v4.media.FaceProcessing.fromBackendCode(errorCode2);
                    error = new FaceApiException(newCode);
                }
                return error;
        }
    }

    /**
     * A null return means the body has the shape the current mode expects.
     */
    @Override
    public final CoreException parseResult(JSONObject responseBody) {
        int mode = this.mode;
        // A body without the expected keys becomes CoreException type 7 carrying the whole JSON
        // text. Mode 1 expects "results" or "code".
        if (mode != 0) {
            if (responseBody.has("results") || responseBody.has("code")) {
                return null;
            }
            String message = responseBody.toString();
            return new CoreException(7, message);
        }

        if (responseBody.has("config") || responseBody.has("code")) {
            return null;
        }
        String message = responseBody.toString();
        return new CoreException(7, message);
    }

    /**
     * The variant value is not read; this overload delegates to the mode 0 constructor and sets
     * mode 0 again.
     */
    public FaceApiClient(ConfigHolder config, int variant) {
        this(config);
        this.mode = 0;
    }

    /**
     * Any Object marker routes to the mode 1 constructor with a null marker.
     */
    public FaceApiClient(ConfigHolder config, Object marker) {
        this(config, (android.support.v4.media.b_2) null);
        this.mode = 1;
    }
}
