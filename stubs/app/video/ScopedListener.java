package app.video;

/** Stand-in for a listener of the camera's that holds for one scope of a resource pool. */
public interface ScopedListener {
}
