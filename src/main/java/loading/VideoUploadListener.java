/*
 * Receives the upload's transaction id and whether that upload succeeded.
 */
package loading;

/**
 * The host's listener for liveness video uploads (FaceSdk.contextRef).
 */
public interface VideoUploadListener {
    void onComplete(String transactionId, boolean success);
}
