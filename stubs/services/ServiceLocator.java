package services;

/** Stand-in for ML Kit's holder of the shared logger factory (guarded by this class's lock). */
public final class ServiceLocator {
    public static ServiceFactory factory;

    private ServiceLocator() {
    }
}
