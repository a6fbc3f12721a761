package z6;

/** Stand-in for measurement's client of the remote service (null until bound), with its settings and identity. */
public class ServiceClient {
    public RemoteService service;
    public final MeasurementLogger logger = new MeasurementLogger();
    public final Settings settings = new Settings();
    public final Identity identity = new Identity();
    public final Delivery delivery = new Delivery();

    /** Consent: isGranted() tells whether analytics storage is granted. */
    public static class Consent {
        public boolean granted = true;

        public boolean isGranted() {
            return granted;
        }
    }

    /** A stored string value; set sets it. */
    public static class Pref {
        public String value;

        public void set(String value) {
            this.value = value;
        }
    }

    public static class Settings {
        public final Consent consent = new Consent();
        public final Pref appInstanceId = new Pref();

        public Consent getConsent() {
            return consent;
        }
    }

    /** The app instance id. */
    public static class Identity {
        public String appInstanceId;

        public void setAppInstanceId(String id) {
            appInstanceId = id;
        }
    }

    /** Hands a value to its receiver. */
    public static class Delivery {
        public void deliver(String value, r6.ValueReceiver receiver) {
            receiver.receive(value);
        }
    }

    public Settings getSettings() {
        return settings;
    }

    public MeasurementLogger getLogger() {
        return logger;
    }

    public Identity getIdentity() {
        return identity;
    }

    public Delivery getDelivery() {
        return delivery;
    }

    /** Runs after the id was read: nothing else waits for it here. */
    public void G() {
    }
}
