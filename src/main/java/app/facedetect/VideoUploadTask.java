/*
 * Uploads a recorded liveness video and then removes the local file. run builds an upload URL from
 * the client's baseUrl, a reason tag and either the transaction id or the session and try ids,
 * posts the file bytes as video/mp4, logs the response and deletes the file whatever the outcome.
 * When the client has an uploadListener and a transaction id is set, the listener learns whether
 * the status was 2xx.
 */
package app.facedetect;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import storage.FileUtils;

import app.dispatch.FaceSdk;

public final class VideoUploadTask implements Runnable {
    public final EmptyResponseParser client;
    public final File videoFile;
    /**
     * Values 0 to 3 select a named tag in run, and any other value is sent as unknown.
     */
    public final int reason;
    public final boolean isV2;
    public final String transactionId;
    public final String sessionId;
    public final int tryId;

    public VideoUploadTask(
            EmptyResponseParser client,
            File videoFile,
            int reason,
            boolean isV2,
            String transactionId,
            String sessionId,
            int tryId
    ) {
        this.client = client;
        this.videoFile = videoFile;
        this.reason = reason;
        this.isV2 = isV2;
        this.transactionId = transactionId;
        this.sessionId = sessionId;
        this.tryId = tryId;
    }

    @Override
    public final void run() {
        client.getClass();
        // A missing file makes run do nothing: no request, no deletion and no listener callback.
        if (videoFile.exists()) {
            String reasonStr;
            switch (reason) {
                case 0:
                    reasonStr = "default";
                    break;
                case 1:
                    reasonStr = "aborted";
                    break;
                case 2:
                    reasonStr = "timeout";
                    break;
                case 3:
                    reasonStr = "inactive";
                    break;
                default:
                    reasonStr = "unknown";
                    break;
            }

            // Non-V2 uploads prefix the tag, so reason 2 becomes liveness_timeout.
            if (!isV2) {
                reasonStr = "liveness_" + reasonStr;
            }

            String path = "/api/liveness";
            String url;
            // A transaction id switches to the V2 video endpoint; without one, reason 1, session S
            // and try 3 with isV2 false give
            // baseUrl/api/liveness?tag=liveness_aborted&id=S&try_id=3.
            if (transactionId != null) {
                path = "/api/v2/liveness/video";
                url = String.format(
                        "%s%s?transactionId=%s&tag=%s",
                        client.baseUrl,
                        path,
                        transactionId,
                        reasonStr
                );
            } else {
                url = String.format(
                        "%s%s?tag=%s&id=%s&try_id=%s",
                        client.baseUrl,
                        path,
                        reasonStr,
                        sessionId,
                        Integer.valueOf(tryId)
                );
            }

            Map<String, String> headers = Collections.<String, String>singletonMap(
                    "Content-Type", "video/mp4"
            );

            // The whole file is read into a byte array before posting.
            byte[] videoContent = FileUtils.readBytes(videoFile);
            ApiResponse response = client.request("POST", url, headers, videoContent, true);

            Object[] msgArgs = new Object[2];
            msgArgs[0] = response.body;
            CoreException err = (CoreException) response.error;
            String errMsg;
            if (err != null) {
                errMsg = err.getMessage();
            } else {
                errMsg = "null";
            }
            msgArgs[1] = errMsg;

            String message = String.format(
                    "Liveness video has been uploaded, response: %s | error: %s",
                    msgArgs
            );

            FaceSdk.getInstance().logger.debug(message);
            // Deletion happens after logging and before the callback, whether or not the upload
            // succeeded.
            videoFile.delete();

            boolean nullFlag = client.uploadListener == null;
            FaceSdk.getInstance().logger.debug("videoEncoderCompletion is null: " + nullFlag);

            if (client.uploadListener != null && transactionId != null) {
                FaceSdk.getInstance().logger.debug("send IVideoEncoderCompletion callback");
                boolean success = false;
                // Success means a status from 200 to 299, and the response error is not consulted.
                int status = response.statusCode;
                if (status >= 200 && status < 300) {
                    success = true;
                }
                client.uploadListener.onComplete(transactionId, success);
            }
        }
    }
}
