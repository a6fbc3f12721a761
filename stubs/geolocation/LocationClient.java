package geolocation;

/**
 * Stand-in for the Flutter geolocator plugin's location client: there is no location provider
 * here, so starting updates only records the options they run with.
 */
public class LocationClient {
    public Object locationOptions;
    public Object activeOptions;

    public LocationClient(Object locationOptions) {
        this.locationOptions = locationOptions;
    }

    public void startUpdates(Object options) {
        activeOptions = options;
    }
}
