/*
 * Each completed SDK call reports through its matching method: init gets a success flag with an
 * error object, and the other three each receive one result object of their own type.
 */
package app.json;

import faceapi.error.CoreException;

import result.ResultData;
import result.ResultHolder;

import results.CompletionResult;

/**
 * The host's completion callback: one method for each SDK call that completes.
 */
public interface ResultCallback {
    void onInitCompleted(boolean success, CoreException error);

    void onFaceCaptureResult(ResultHolder result);

    void onLivenessResult(CompletionResult result);

    void onMatchFacesResult(ResultData result);
}
