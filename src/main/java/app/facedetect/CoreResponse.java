/*
 * An immutable carrier of one core answer. toString reports the body's length rather than its
 * bytes, and a null body prints as 0 bytes.
 */
package app.facedetect;

/**
 * What the face core answers to one operation: its raw status (FaceProcessing.coreStatus maps it, 3 and unknown
 * values to 4, failed), the JSON payload and the binary body.
 */
public final class CoreResponse {
    public final int status;
    public final String payload;
    public final byte[] body;

    public CoreResponse(int status, String payload, byte[] body) {
        this.status = status;
        this.payload = payload;
        this.body = body;
    }

    @Override
    public String toString() {
        return "status=" + status + " payload=" + payload + " body=" + (body == null ? 0 : body.length) + " bytes";
    }
}
