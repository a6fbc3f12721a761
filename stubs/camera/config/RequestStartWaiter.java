package camera.config;

import concurrent.Completer;

/** Stand-in for the camera's wait for a repeating request to start: holds the completer to complete then. */
public class RequestStartWaiter {
    public Completer.CompleterCallback completer;
}
