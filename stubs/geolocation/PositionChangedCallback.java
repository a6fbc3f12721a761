package geolocation;

import android.location.Location;

/** Stand-in for the Flutter geolocator plugin's position callback. */
public interface PositionChangedCallback {
    void onPositionChanged(Location location);
}
