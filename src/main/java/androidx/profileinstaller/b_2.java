package androidx.profileinstaller;

import android.content.res.AssetManager;
import android.os.Build;

import executors.ExecutorHolder;

import profiles.ProfileHeaders;
import profiles.ProfileOp;

import tasks.ProfileTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

/**
 * The header bytes in d are fixed per device when the object is built.
 */
public final class b_2 {
    public boolean g = false;
    /**
     * i and h start null and are assigned only outside the constructor.
     */
    public byte[] i;
    public ProfileOp[] h;
    public final AssetManager a;
    public final Executor b;
    public final c_2.c_3 c;
    public final String f;
    public final File e;
    public final byte[] d;

    public b_2(
            AssetManager assetManager,
            ExecutorHolder executor,
            c_2.c_3 diagnosticCallback,
            String profileName,
            File profileInputFile) {
        a = assetManager;
        b = executor;
        c = diagnosticCallback;
        f = profileName;
        e = profileInputFile;
        // Header bytes for the running SDK level; null where none is known.
        byte[] version = null;
        // Levels below 24 or above 34 get no header, leaving d null; 28 to 30 share one header and
        // 31 to 34 share another.
        if (Build.VERSION.SDK_INT <= 34) {
            switch (Build.VERSION.SDK_INT) {
                case 24: case 25: version = ProfileHeaders.SDK_24; break;
                case 26: version = ProfileHeaders.SDK_26; break;
                case 27: version = ProfileHeaders.SDK_27; break;
                case 28: case 29: case 30: version = ProfileHeaders.SDK_28; break;
                case 31: case 32: case 33: case 34: version = ProfileHeaders.SDK_31; break;
                default: version = null; break;
            }
        }
        d = version;
    }

    /**
     * A missing asset returns null instead of throwing; only when the message mentions
     * "compressed" is c also told. Other IOExceptions reach the caller.
     */
    public final FileInputStream a(AssetManager am, String path) throws IOException {
        FileInputStream fis = null;
        try {
            fis = am.openFd(path).createInputStream();
        } catch (FileNotFoundException fnfe) {
            String message = fnfe.getMessage();
            if (message != null && message.contains("compressed")) {
                c.a();
            }
        }
        return fis;
    }

    /**
     * Only queues the task on executor b, so it may run after this returns, depending on that
     * executor.
     */
    public final void b(int code, Serializable payload) {
        b.execute(new ProfileTask(this, code, payload, 5));
    }
}
