/*
 * ResponseParser configured from a ConfigHolder that maps a response holding status_code to a
 * StatusException; parseResult, and parseError without that key, return null.
 */
package app.facedetect;

import org.json.JSONObject;

public final class StatusErrorParser extends ResponseParser {
    public StatusErrorParser(ConfigHolder config) {
        super(config.baseUrl, config.loader, config.parser);
    }

    @Override
    public final Exception parseError(JSONObject data) {
        errors.StatusException error = null;
        if (data.has("status_code")) {
            // optString gives an empty message when msg is absent.
            int code = data.optInt("status_code");
            String message = data.optString("msg");
            error = new errors.StatusException(code, message);
        }

        return error;
    }

    @Override
    public final CoreException parseResult(JSONObject response) {
        return null;
    }

}
