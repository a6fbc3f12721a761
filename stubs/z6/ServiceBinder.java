package z6;

/** Stand-in for measurement's service binder: hands calls to the service. */
public class ServiceBinder {
    public final MeasurementService service;

    public ServiceBinder(MeasurementService service) {
        this.service = service;
    }
}
