package firebase;

/** Stand-in for Firebase messaging's ServiceStarter: result codes of starting the service. */
public final class ServiceStarter {
    public static final int SUCCESS = -1;

    private ServiceStarter() {
    }
}
