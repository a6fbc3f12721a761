package networkinfo;

/** Stand-in for the transport backend's log event: when it happened and what it carries. */
public class LogEvent {
    public final long eventTimeMs;
    public final byte[] sourceExtension;
    public final NetworkInfo networkConnectionInfo;

    public LogEvent(long eventTimeMs, byte[] sourceExtension, NetworkInfo networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.sourceExtension = sourceExtension;
        this.networkConnectionInfo = networkConnectionInfo;
    }
}
