package x5;

import android.content.Context;

import java.io.IOException;

import tasks.PendingTask;

/**
 * Stand-in for cloud messaging's IPC client: nextRequestId is the next request id. There are no
 * Play services here to send a request to, so every request fails.
 */
public class IpcClient {
    private static IpcClient instance;
    public final Context context;
    public int nextRequestId;

    private IpcClient(Context context) {
        this.context = context;
    }

    public static synchronized IpcClient getInstance(Context context) {
        if (instance == null) {
            instance = new IpcClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public PendingTask send(IpcRequest request) {
        PendingTask task = new PendingTask();
        task.trySetException(new IOException("Play services are not available for request " + request.id));
        return task;
    }
}
