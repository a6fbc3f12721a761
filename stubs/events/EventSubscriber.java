package events;

/** Stand-in for Firebase's event handler. */
public interface EventSubscriber<T> {
    void onEvent(EventMessage<T> event);
}
