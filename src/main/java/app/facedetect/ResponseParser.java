/*
 * Runs one HTTP exchange with HttpURLConnection and classifies its outcome. request sends the
 * headers and an optional body, then reads the whole reply as UTF-8 text, from the error stream
 * for status 400 and above and from the input stream otherwise. JSON calls are then judged by
 * check, which hands the parsed object first to the subclass's parseError and then to parseResult.
 * Other calls are judged by their status code alone. Subclasses supply only those two hooks.
 */
package app.facedetect;

import loader.RequestLoader;

import parsing.PayloadParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The face API service's HTTP client. request never returns null: a failure is the answer's
 * error, a CoreException whose code tells what failed: 1 the body isn't JSON, 2 parseError found
 * an error in it (kept as cause), 3 the body is empty, 4 the call itself failed, 5 a non-JSON
 * call got a status outside 2xx, and whatever parseResult rejects (7 for a wrong shape).
 */
public abstract class ResponseParser {
    public final String baseUrl;
    public final RequestLoader loader;
    public final PayloadParser parser;

    public ResponseParser(String baseUrl, RequestLoader loader, PayloadParser parser) {
        this.baseUrl = baseUrl;
        this.loader = loader;
        this.parser = parser;
    }

    public abstract Exception parseError(JSONObject response);

    public abstract CoreException parseResult(JSONObject response);

    /**
     * With json true, the status code is recorded but not judged, so a 500 whose body both hooks
     * accept comes back with no error.
     */
    public final ApiResponse request(String method, String url, Map<String, String> headers, byte[] body, boolean json) {
        String text;
        int statusCode;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // headers must not be null; each entry is set exactly as given, so Content-Type comes
            // only from the caller.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // A null body writes nothing and leaves output switched off.
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            statusCode = connection.getResponseCode();
            // getResponseCode has already sent the request at this point; the error stream can be
            // null, which is why the read below is guarded.
            InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            connection.disconnect();
            // An empty reply becomes the empty string, never null, so check can test it with
            // isEmpty.
            text = bytes.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            // Any IOException, from opening the URL to reading the reply, ends here with code 4; a
            // null message becomes the text null through String.valueOf.
            return new ApiResponse(null, new CoreException(4, String.valueOf(e.getMessage())));
        }
        CoreException error;
        if (json) {
            error = check(text);
        } else {
            // Integer division: 204 gives 2 and no error, while 302 gives 3 and code 5.
            error = statusCode / 100 == 2 ? null : new CoreException(5, "HTTP status " + statusCode);
        }
        ApiResponse response = new ApiResponse(text, error);
        response.statusCode = statusCode;
        return response;
    }

    private CoreException check(String text) {
        // The order matters, with emptiness first, then JSON syntax, then parseError, then
        // parseResult, so a body that parseError flags reports code 2 even if parseResult would
        // also reject it.
        if (text.isEmpty()) {
            return new CoreException(3, "Empty response body");
        }
        JSONObject object;
        try {
            object = new JSONObject(text);
        } catch (JSONException e) {
            // Only the parser's message is kept here; no cause is set, unlike for code 2.
            return new CoreException(1, e.getMessage());
        }
        Exception error = parseError(object);
        if (error != null) {
            // Keeps the subclass's exception as cause, so callers can reach its type as well as
            // its message.
            CoreException coreException = new CoreException(2, error.getMessage());
            coreException.cause = error;
            return coreException;
        }
        // Its return is the final verdict, and null means the body is accepted.
        return parseResult(object);
    }
}
