package payloads;

/** Stand-in for a payload: its source and its index there. */
public class IndexedPayload {
    public final PayloadSource source;
    public final int index;

    public IndexedPayload(PayloadSource source, int index) {
        this.source = source;
        this.index = index;
    }
}
