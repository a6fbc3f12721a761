package async;

import tasks.TaskSource;

/** Play services' task completion source, under the name the code uses: setError fails the task. */
public class ResultSink extends TaskSource {
    public void setError(Exception e) {
        setException(e);
    }
}
