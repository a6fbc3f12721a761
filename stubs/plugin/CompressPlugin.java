package plugin;

/** Stand-in for the Flutter image compress plugin: whether it logs. */
public final class CompressPlugin {
    public static boolean showLog;

    private CompressPlugin() {
    }
}
