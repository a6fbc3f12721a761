package geolocation;

import channels.ResultHandlers;

/** Stand-in for the Flutter geolocator plugin's service check: answers the pending method call. */
public class LocationServiceHandler implements LocationServiceListener {
    public final ResultHandlers.ResultCallback result;

    public LocationServiceHandler(ResultHandlers.ResultCallback result) {
        this.result = result;
    }

    @Override
    public void onLocationServiceResult(boolean enabled) {
        result.success(enabled);
    }
}
