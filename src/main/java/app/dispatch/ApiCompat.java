/*
 * Thin static wrappers, each around a single Android platform call. They cover image readers with
 * fixed formats, image counts and usage flags, async trace sections, biometric prompt options, the
 * force-dark opt-out and executor-based service binding.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.biometrics.BiometricPrompt;
import android.media.ImageReader;
import android.os.Trace;
import android.view.View;

import java.util.concurrent.Executor;

public final class ApiCompat {
    public static ImageReader createPrivateImageReader(int width, int height) {
        // Allows up to 4 images in flight in PRIVATE format. The last argument is a HardwareBuffer
        // usage bit mask.
        return ImageReader.newInstance(width, height, ImageFormat.PRIVATE, 4, 256L);
    }

    public static ImageReader createRgbaImageReader(int width, int height) {
        return ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 3, 768L);
    }

    /**
     * The same cookie and section name must later be passed to endAsyncTrace to close this
     * section.
     */
    public static void beginAsyncTrace(int cookie, String sectionName) {
        Trace.beginAsyncSection(sectionName, cookie);
    }

    public static void allowDeviceCredential(BiometricPrompt.Builder builder, boolean allowed) {
        builder.setDeviceCredentialAllowed(allowed);
    }

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }

    /**
     * The arguments come in a different order from Context.bindService: flags come first and the
     * connection comes after the intent. The result is bindService's boolean.
     */
    public static boolean bindServiceWithExecutor(int flags, Context context, Intent intent, ServiceConnection serviceConnection, Executor executor) {
        return context.bindService(intent, flags, executor, serviceConnection);
    }

    /**
     * Same as createPrivateImageReader, but allows up to 5 images in flight instead of 4.
     */
    public static ImageReader createPrivateImageReaderBuffered(int width, int height) {
        return ImageReader.newInstance(width, height, ImageFormat.PRIVATE, 5, 256L);
    }

    public static void endAsyncTrace(int cookie, String sectionName) {
        Trace.endAsyncSection(sectionName, cookie);
    }

    public static void requireConfirmation(BiometricPrompt.Builder builder, boolean required) {
        builder.setConfirmationRequired(required);
    }
}
