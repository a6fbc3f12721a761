/*
 * Receives a TaskResult; CallbackAdapter implements it to pass success or error to a
 * CompletionCallback.
 */
package app.facedetect;

import task.TaskResult;

public interface ResultListener
{
    void onResult(TaskResult taskResult);
}
