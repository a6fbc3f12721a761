/*
 * ResponseParser built from a ResultData's value, loader and parser fields, also keeping its
 * uploadListener; both parse hooks return null, so no result or error comes from a response.
 */
package app.facedetect;

import org.json.JSONObject;

public final class EmptyResponseParser extends ResponseParser {

    public final loading.VideoUploadListener uploadListener;

    public EmptyResponseParser(result.ResultData data) {
        super((String) data.value, (loader.RequestLoader) data.loader, (parsing.PayloadParser) data.parser);
        this.uploadListener = (loading.VideoUploadListener) data.uploadListener;
    }

    @Override
    public final CoreException parseResult(JSONObject response) {
        return null;
    }

    @Override
    public final Exception parseError(JSONObject params) {
        return null;
    }

}
