package bridge;

/** Stand-in for the Flutter camera plugin's reply to a Flutter API call. */
public final class ReplyChannel {
    private ReplyChannel() {
    }

    public interface Reply {
        void reply(Object reply);
    }
}
