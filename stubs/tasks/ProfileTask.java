// Stand-in for profileinstaller's result task: hands a profile writer's result to its diagnostics callback.
package tasks;

import androidx.profileinstaller.b_2;

import java.io.Serializable;

public final class ProfileTask implements Runnable {
    public final b_2 writer;
    public final int code;
    public final Serializable payload;

    /** kind 5 is the writer's result; it is the only kind built. */
    public ProfileTask(b_2 writer, int code, Serializable payload, int kind) {
        this.writer = writer;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public void run() {
        writer.c.onResultReceived(code, payload);
    }
}
