package channel;

/** Stand-in for the Flutter engine's channel reply: sends one answer back to the caller. */
public interface ReplyCallback {
    void send(Object reply);
}
