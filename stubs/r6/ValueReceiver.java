package r6;

/** Stand-in for measurement's receiver of a value asked for (the app instance id). */
public interface ValueReceiver {
    void receive(String value);
}
