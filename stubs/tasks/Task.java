package tasks;

/** Stand-in for Google Play services' Task: the outcome of an asynchronous call. */
public abstract class Task implements TaskHandle {
    public abstract boolean isComplete();

    public abstract boolean isCanceled();

    /** True when the task completed with a result, neither failed nor cancelled. */
    public abstract boolean isSuccessful();

    public abstract Exception getException();

    /** The result; a failed task throws its exception wrapped in IllegalStateException. */
    public abstract Object getResult();

    /** Like getResult, but a failure of the given type is thrown as it is. */
    public abstract <X extends Throwable> Object getResultOrThrow(Class<X> type) throws X;
}
