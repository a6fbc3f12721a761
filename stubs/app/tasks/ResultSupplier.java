package app.tasks;

/** Stand-in for Play services' callable whose result completes a task. */
public interface ResultSupplier<T> {
    T compute() throws Exception;
}
