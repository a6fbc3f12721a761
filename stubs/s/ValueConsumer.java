package s;

/** Stand-in for a plugin consumer under its short package: takes the value handed to it. */
public interface ValueConsumer {
    void accept(Object value);
}
