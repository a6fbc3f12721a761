package app.facedetect;

import android.content.Context;

import liveness.LivenessRequest;
import result.ResultData;
import results.CompletionResult;

/**
 * Checks a finalized liveness package and starts a liveness session; FaceCompareProcessor
 * returns null for both.
 */
public interface ComponentProvider
{
    CompletionResult checkLiveness(LivenessRequest request);
    
    ResultData createSession(Context context, LivenessSessionRequest request);
}
