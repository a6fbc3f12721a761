/*
 * Prepares a profile install: the constructor picks the header bytes for the running SDK level,
 * openStreamFromAssets opens a packaged asset as a stream, and result hands an outcome code with
 * its payload to a ProfileTask on the given executor. The ProfileTask gets this writer itself, so
 * it reaches the same public fields that other code fills in.
 */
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
 * The header bytes in desiredVersion are fixed per device when the object is built.
 */
public final class ProfileWriter {
    /**
     * Starts false, and this class never changes it.
     */
    public boolean deviceSupportsAotProfile = false;
    /**
     * transcodedProfile and profile start null and are assigned only outside the constructor.
     */
    public byte[] transcodedProfile;
    public DexProfileData[] profile;
    public final AssetManager assetManager;
    public final Executor executor;
    public final ProfileInstaller.DiagnosticsCallback diagnostics;
    public final String profileName;
    public final File profileInputFile;
    /**
     * Final and chosen once in the constructor, so one writer never switches header format.
     */
    public final byte[] desiredVersion;

    public ProfileWriter(
            AssetManager assetManager,
            Executor executor,
            ProfileInstaller.DiagnosticsCallback diagnosticCallback,
            String profileName,
            File profileInputFile) {
        this.assetManager = assetManager;
        this.executor = executor;
        diagnostics = diagnosticCallback;
        this.profileName = profileName;
        this.profileInputFile = profileInputFile;
        // Header bytes for the running SDK level; null where none is known.
        byte[] version = null;
        // Levels below 24 or above 34 get no header, leaving desiredVersion null; 28 to 30 share one header and
        // 31 to 34 share another.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Levels below 24 pass the guard but hit default and stay null; for example SDK 29 (Q)
            // matches the P case and gets V010_P.
            switch (Build.VERSION.SDK_INT) {
                case Build.VERSION_CODES.N: case Build.VERSION_CODES.N_MR1: version = ProfileVersion.V001_N; break;
                case Build.VERSION_CODES.O: version = ProfileVersion.V005_O; break;
                case Build.VERSION_CODES.O_MR1: version = ProfileVersion.V009_O_MR1; break;
                case Build.VERSION_CODES.P: case Build.VERSION_CODES.Q: case Build.VERSION_CODES.R: version = ProfileVersion.V010_P; break;
                case Build.VERSION_CODES.S: case Build.VERSION_CODES.S_V2: case Build.VERSION_CODES.TIRAMISU: case Build.VERSION_CODES.UPSIDE_DOWN_CAKE: version = ProfileVersion.V015_S; break;
                default: version = null; break;
            }
        }
        // Assigned once from the local, so the final field is set on every path, including the
        // null ones.
        desiredVersion = version;
    }

    /**
     * A missing asset returns null instead of throwing; only when the message mentions
     * "compressed" are the diagnostics also told. Other IOExceptions reach the caller.
     */
    public final FileInputStream openStreamFromAssets(AssetManager am, String path) throws IOException {
        FileInputStream fis = null;
        try {
            // openFd works only for assets stored uncompressed; for a compressed one it throws
            // FileNotFoundException, whose message is checked below.
            fis = am.openFd(path).createInputStream();
        } catch (FileNotFoundException fnfe) {
            String message = fnfe.getMessage();
            // The null check keeps a FileNotFoundException without a message from throwing here.
            if (message != null && message.contains("compressed")) {
                diagnostics.onDiagnosticReceived(ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED, null);
            }
        }
        return fis;
    }

    /**
     * Only queues the task on the executor, so it may run after this returns, depending on that
     * executor.
     */
    public final void result(int code, Serializable payload) {
        // The task gets this writer along with code and payload; the trailing 5 is passed through
        // unchanged.
        executor.execute(new ProfileTask(this, code, payload, 5));
    }
}
