package camera.impl;

/** Stand-in for the camera's live-data observable: its current value, null until one is posted. */
public class LiveObservable {
    public volatile Object value;
}
