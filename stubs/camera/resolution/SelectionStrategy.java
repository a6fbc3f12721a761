package camera.resolution;

/** Stand-in for the camera's resolution selection strategy, made from two numbers. */
public final class SelectionStrategy {
    public final int capacity;
    public final int batch;

    public SelectionStrategy(int capacity, int batch) {
        this.capacity = capacity;
        this.batch = batch;
    }
}
