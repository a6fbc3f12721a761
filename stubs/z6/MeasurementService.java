package z6;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the measurement service: with nothing to upload to here, it keeps each call it gets
 * (name and arguments) in calls.
 */
public class MeasurementService {
    public final MeasurementLogger logger = new MeasurementLogger();
    public final ConfigStorage storage = new ConfigStorage();
    public final MeasurementUtils utils = new MeasurementUtils();
    public final List<List<Object>> calls = new ArrayList<>();

    /** Checks that a component was created. */
    public static void checkComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("The component does not exist");
        }
    }

    public MeasurementLogger getLogger() {
        return logger;
    }

    /** Checks the service is ready; nothing to wait for here. */
    public void checkReady() {
    }

    private synchronized void record(Object... call) {
        calls.add(Arrays.asList(call));
    }

    public void clearConditionalProperty(ConditionalProperty property, AppMetadata app) {
        record("clearConditional", property, app);
    }

    public void setConditionalProperty(ConditionalProperty property, AppMetadata app) {
        record("setConditional", property, app);
    }

    public void logEvent(Event event, AppMetadata app) {
        record("logEvent", event, app);
    }

    public void logEventForApp(Event event, String appId) {
        record("logEventFor", event, appId);
    }

    public void clearUserProperty(String name, AppMetadata app) {
        record("clearProperty", name, app);
    }

    public void setUserProperty(UserProperty property, AppMetadata app) {
        record("setProperty", property, app);
    }
}
