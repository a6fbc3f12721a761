/*
 * Built by ResponseParser.request; statusCode is set after construction and stays 0 when the call
 * failed before any status arrived.
 */
package app.facedetect;

/**
 * One answer of the face API service: the body text, the error that stopped it (a CoreException)
 * and the HTTP status code.
 */
public final class ApiResponse {
    public final String body;
    public final Exception error;
    public int statusCode;

    public ApiResponse(String body, Exception error) {
        this.body = body;
        this.error = error;
    }
}
