package camera.observable;

/** Stand-in for the camera's observable value; an observer is told of its changes. */
public interface Observable {
    interface Observer {
    }
}
