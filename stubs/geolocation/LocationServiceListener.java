package geolocation;

/** Stand-in for the Flutter geolocator plugin's listener for whether location services are on. */
public interface LocationServiceListener {
    void onLocationServiceResult(boolean enabled);
}
