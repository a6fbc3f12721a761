package telemetry;

import base.ServiceClient;

/** Stand-in for Play services' telemetry client. */
public class LoggingClient extends ServiceClient {
    public LoggingClient(LoggingService service) {
        super(service);
    }
}
