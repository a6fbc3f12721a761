package telemetry;

import api.ApiDescriptor;

/** Stand-in for Play services' telemetry logging API. */
public final class LoggingApi {
    public static final ApiDescriptor API = new ApiDescriptor("ClientTelemetry.API");

    private LoggingApi() {
    }
}
