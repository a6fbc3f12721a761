package app.camera;

/** Stand-in for the camera's state queries; a query answers through its completer. */
public final class StateQueries {
    public interface Query {
    }
}
