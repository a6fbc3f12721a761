package binder;

import android.os.IBinder;

/** Stand-in for Play services' binder proxy: the remote binder and its interface descriptor. */
public class BinderProxy {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }
}
