/*
 * A single mutable slot; nothing checks the listener's type, so readers cast it.
 */
package sdk;

/**
 * Holds a request's listener (a liveness.ProcessListener).
 */
public final class ListenerHolder {
    public Object listener;
}
