package base;

import api.ApiDescriptor;

/** Stand-in for Play services' client of a bound service: getService is the service's interface. */
public class ServiceClient implements ApiDescriptor.Client {
    private final Object service;

    public ServiceClient(Object service) {
        this.service = service;
    }

    public Object getService() {
        if (service == null) {
            throw new IllegalStateException("The service is not connected");
        }
        return service;
    }
}
