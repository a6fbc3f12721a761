package z6;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the measurement service: with nothing to upload to here, it keeps each call it gets
 * (name and arguments) in calls.
 */
public class n4_2 {
    public final t0_2 logger = new t0_2();
    public final o1_2 b = new o1_2();
    public final x4_2 h = new x4_2();
    public final List<List<Object>> calls = new ArrayList<>();

    /** Checks that a component was created. */
    public static void z(Object component) {
        if (component == null) {
            throw new IllegalStateException("The component does not exist");
        }
    }

    public t0_2 i() {
        return logger;
    }

    /** Checks the service is ready; nothing to wait for here. */
    public void d0() {
    }

    private synchronized void record(Object... call) {
        calls.add(Arrays.asList(call));
    }

    public void w(d_2 property, r4_2 app) {
        record("clearConditional", property, app);
    }

    public void K(d_2 property, r4_2 app) {
        record("setConditional", property, app);
    }

    public void y(z_2 event, r4_2 app) {
        record("logEvent", event, app);
    }

    public void x(z_2 event, String appId) {
        record("logEventFor", event, appId);
    }

    public void q(String name, r4_2 app) {
        record("clearProperty", name, app);
    }

    public void A(w4_2 property, r4_2 app) {
        record("setProperty", property, app);
    }
}
