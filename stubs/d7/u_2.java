package d7;

import java.util.concurrent.Executor;

import tasks.CompletionListener;
import tasks.PendingTask;

/** Stand-in for Play services' task implementation under its short name: n adds a completion listener. */
public class u_2 extends PendingTask {
    public u_2 n(Executor executor, CompletionListener listener) {
        addListener(executor, () -> listener.onComplete(this));
        return this;
    }
}
