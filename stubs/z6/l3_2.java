package z6;

/** Stand-in for measurement's client of the remote service (e, null until bound), with its settings and identity. */
public class l3_2 {
    public j0_2 e;
    public final t0_2 logger = new t0_2();
    public final Settings settings = new Settings();
    public final Identity identity = new Identity();
    public final Delivery delivery = new Delivery();

    /** Consent: q() tells whether analytics storage is granted. */
    public static class Consent {
        public boolean granted = true;

        public boolean q() {
            return granted;
        }
    }

    /** A stored string value; b sets it. */
    public static class Pref {
        public String value;

        public void b(String value) {
            this.value = value;
        }
    }

    public static class Settings {
        public final Consent consent = new Consent();
        public final Pref i = new Pref();

        public Consent y() {
            return consent;
        }
    }

    /** The app instance id (Q sets it). */
    public static class Identity {
        public String appInstanceId;

        public void Q(String id) {
            appInstanceId = id;
        }
    }

    /** Hands a value to its receiver (F). */
    public static class Delivery {
        public void F(String value, r6.f1_2 receiver) {
            receiver.a(value);
        }
    }

    public Settings g() {
        return settings;
    }

    public t0_2 i() {
        return logger;
    }

    public Identity n() {
        return identity;
    }

    public Delivery h() {
        return delivery;
    }

    /** Runs after the id was read: nothing else waits for it here. */
    public void G() {
    }
}
