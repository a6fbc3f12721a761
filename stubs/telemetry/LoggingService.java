package telemetry;

import android.os.IBinder;

import binder.BinderProxy;

/** Stand-in for Play services' telemetry service proxy. */
public class LoggingService extends BinderProxy {
    public LoggingService(IBinder remote) {
        super(remote, "ClientTelemetryService");
    }
}
