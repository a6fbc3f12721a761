package x5;

import android.content.Context;

import java.io.IOException;

import tasks.PendingTask;

/**
 * Stand-in for cloud messaging's IPC client: d is the next request id. There are no Play services
 * here to send a request to, so every request fails.
 */
public class r_2 {
    private static r_2 instance;
    public final Context context;
    public int d;

    private r_2(Context context) {
        this.context = context;
    }

    public static synchronized r_2 a(Context context) {
        if (instance == null) {
            instance = new r_2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public PendingTask b(p_2 request) {
        PendingTask task = new PendingTask();
        task.trySetException(new IOException("Play services are not available for request " + request.id));
        return task;
    }
}
