package progress;

/**
 * A liveness request's progress handed to a ProcessListener.
 */
public final class ProgressInfo {
}
