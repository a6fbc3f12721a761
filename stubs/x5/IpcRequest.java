package x5;

import android.os.Bundle;

/** Stand-in for cloud messaging's request to Play services: id, message type, data. */
public class IpcRequest {
    public final int id;
    public final int what;
    public final Bundle data;
    public final int kind;

    public IpcRequest(int id, int what, Bundle data, int kind) {
        this.id = id;
        this.what = what;
        this.data = data;
        this.kind = kind;
    }
}
