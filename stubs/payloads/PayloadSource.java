package payloads;

/** Stand-in for what an indexed payload is taken from. */
public interface PayloadSource {
}
