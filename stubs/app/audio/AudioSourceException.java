package app.audio;

/** Stand-in for the camera's audio source error. */
public class AudioSourceException extends Exception {
    public AudioSourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
