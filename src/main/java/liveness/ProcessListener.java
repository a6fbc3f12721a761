/*
 * onProgress reports intermediate state, onResponse carries the result, and onFailure gives a code
 * with its ErrorDetail.
 */
package liveness;

import errors.ErrorDetail;

import progress.ProgressInfo;

import results.CompletionResult;

/**
 * Follows a liveness request: its progress, its response, or its failure.
 */
public interface ProcessListener {
    void onProgress(ProgressInfo progress);

    void onResponse(CompletionResult response);

    void onFailure(int code, ErrorDetail error);
}
