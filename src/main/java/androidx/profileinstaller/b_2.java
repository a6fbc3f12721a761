package androidx.profileinstaller;

import android.content.res.AssetManager;
import android.os.Build;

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
    public DexProfileData[] h;
    public final AssetManager a;
    public final Executor b;
    public final ProfileInstaller.DiagnosticsCallback c;
    public final String f;
    public final File e;
    public final byte[] d;

    public b_2(
            AssetManager assetManager,
            Executor executor,
            ProfileInstaller.DiagnosticsCallback diagnosticCallback,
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
                case 24: case 25: version = ProfileVersion.V001_N; break;
                case 26: version = ProfileVersion.V005_O; break;
                case 27: version = ProfileVersion.V009_O_MR1; break;
                case 28: case 29: case 30: version = ProfileVersion.V010_P; break;
                case 31: case 32: case 33: case 34: version = ProfileVersion.V015_S; break;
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
                c.onDiagnosticReceived(ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED, null);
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
