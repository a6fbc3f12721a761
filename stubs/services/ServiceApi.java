package services;

import api.ApiDescriptor;

/** Stand-in for Play services' service connection API. */
public final class ServiceApi {
    public static final ApiDescriptor API = new ApiDescriptor("Service.API");

    private ServiceApi() {
    }
}
