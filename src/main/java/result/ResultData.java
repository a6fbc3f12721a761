/*
 * A mutable holder with public fields and no validation. Each constructor fills only its own
 * subset and leaves the rest null or 0, so a reader must know which use a holder carries before it
 * casts a field.
 */
package result;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One model for three uses, as the callers read it (Object fields; readers cast):
 * a match-faces request (images of images.FaceImage, metadata, holder for outputImageParams, tag)
 * and its result (detections, results, error); a liveness session's start model (transactionId,
 * sessionId, payload: the start answer whose "config" seeds the core session, model: the same
 * text, kept across recreation, error); and a client's settings (value: the service URL, loader,
 * parser, settings).
 */
public final class ResultData {
    public int kind;
    public Object images;
    public Object metadata;
    public Object holder;
    public String tag;
    public List detections;
    public List results;
    public Exception error;
    public Object transactionId;
    public Object sessionId;
    public Object payload;
    public Object model;
    public Object value;
    public Object loader;
    public Object parser;
    public Object uploadListener;

    public ResultData() {
    }

    public ResultData(int kind) {
        this.kind = kind;
    }

    /**
     * Settings use: only value is set here, and every other field stays null.
     */
    public ResultData(String value) {
        this.value = value;
    }

    /**
     * Result use: the lists are stored as the references given, not copied, so later changes to
     * them show through.
     */
    public ResultData(List detections, List results, String tag, Exception error, int kind) {
        this.detections = detections;
        this.results = results;
        this.tag = tag;
        this.error = error;
        this.kind = kind;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Reads the answer that starts a liveness session; null when it isn't JSON.
     */
    public static ResultData fromBody(String body) {
        try {
            JSONObject json = new JSONObject(body);
            ResultData result = new ResultData();
            // optString with a null fallback leaves transactionId or sessionId null when the key
            // is absent, rather than failing.
            result.transactionId = json.optString("transactionId", null);
            result.sessionId = json.optString("sessionId", null);
            // Both fields keep the raw body text, not the parsed object, so any reader of payload
            // or model parses it again.
            result.payload = body;
            result.model = body;
            return result;
        } catch (JSONException e) {
            // Any body the JSONObject constructor rejects, such as an HTML error page, yields
            // null, so callers must check for null before use.
            return null;
        }
    }
}
