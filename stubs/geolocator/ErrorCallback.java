package geolocator;

/** Stand-in for the Flutter geolocator plugin's error callback. */
public interface ErrorCallback {
    void onError(ErrorCodes error);
}
