package video;

import camera.Result;

/** Stand-in for the camera's video recorder: the callback its results go to. */
public class Recorder {
    public Result.Callback resultCallback;
}
