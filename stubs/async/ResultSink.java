package async;

import tasks.TaskSource;

/** Stand-in for Play services' task completion source: setError fails the task. */
public class ResultSink extends TaskSource {
    public void setError(Exception e) {
        setException(e);
    }
}
