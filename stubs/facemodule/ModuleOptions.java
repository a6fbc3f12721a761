package facemodule;

/** Stand-in for ML Kit's optional module options: module name (key), whether Firelog is on, its event type. */
public class ModuleOptions {
    public final String key;
    public final boolean enableFirelog;
    public final int firelogEventType;

    public ModuleOptions(String key, boolean enableFirelog, int firelogEventType) {
        this.key = key;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }
}
