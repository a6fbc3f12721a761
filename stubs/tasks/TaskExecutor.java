package tasks;

import java.util.concurrent.Executor;

/** Stand-in for Google Play services' task executors: where component events are delivered. */
public interface TaskExecutor extends Executor {
}
