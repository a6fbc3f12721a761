package app.facedetect;

import android.content.Context;

import camera.config.MultiTypeHolder;
import data.CompletionResult;
import result.ResultData;

/**
 * Creates a handler for a completion result and a session for a context; FaceCompareProcessor
 * returns null for both.
 */
public interface ComponentProvider
{
    MultiTypeHolder createHandler(CompletionResult p0);
    
    ResultData createSession(Context p0, RequestParams2 p1);
}
