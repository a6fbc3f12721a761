package location;

import base.ServiceClient;

/** Stand-in for Play services' location client. */
public class LocationClient extends ServiceClient {
    public LocationClient(LocationService service) {
        super(service);
    }
}
