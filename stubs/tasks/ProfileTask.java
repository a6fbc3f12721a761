// Stand-in for profileinstaller's result task: hands a profile writer's result to its diagnostics callback.
package tasks;

import androidx.profileinstaller.ProfileWriter;

import java.io.Serializable;

public final class ProfileTask implements Runnable {
    public final ProfileWriter writer;
    public final int code;
    public final Serializable payload;

    /** kind 5 is the writer's result; it is the only kind built. */
    public ProfileTask(ProfileWriter writer, int code, Serializable payload, int kind) {
        this.writer = writer;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public void run() {
        writer.diagnostics.onResultReceived(code, payload);
    }
}
