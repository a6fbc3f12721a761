package z6;

/** Stand-in for measurement's install referrer connector: the measurement host (a). */
public class k1_2 {
    public final Host a = new Host();

    public static class Host {
        public final t0_2 logger = new t0_2();
        public final Worker worker = new Worker();

        public Worker k() {
            return worker;
        }

        public t0_2 i() {
            return logger;
        }
    }

    /** The measurement worker: j checks that the caller runs on it (any thread here). */
    public static class Worker {
        public void j() {
        }
    }
}
