package camera.config;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Stand-in for the camera's wait for a repeating request to start: holds the completer to complete then. */
public class RequestStartWaiter {
    public CallbackToFutureAdapter.Completer<Object> completer;
}
