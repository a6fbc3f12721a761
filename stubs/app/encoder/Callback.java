package app.encoder;

/** Stand-in for the camera's encoder callback. */
public interface Callback {
}
