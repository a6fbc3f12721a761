package events;

/** Stand-in for the camera's OperationCanceledException: fails a completer with a message. */
public final class NamedEventFactory {
    public static final class NamedEvent extends Exception {
        public NamedEvent(String message) {
            super(message);
        }
    }
}
