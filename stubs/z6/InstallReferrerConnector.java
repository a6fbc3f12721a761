package z6;

/** Stand-in for measurement's install referrer connector: the measurement host. */
public class InstallReferrerConnector {
    public final Host host = new Host();

    public static class Host {
        public final MeasurementLogger logger = new MeasurementLogger();
        public final Worker worker = new Worker();

        public Worker getWorker() {
            return worker;
        }

        public MeasurementLogger getLogger() {
            return logger;
        }
    }

    /** The measurement worker: j checks that the caller runs on it (any thread here). */
    public static class Worker {
        public void j() {
        }
    }
}
