package za;

import android.content.Intent;
import android.print.PrintJob;

import tasks.TaskSource;

import gc.l0_2;
import gc.m0_2;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import md.g_2;

import pb.k_2;

import s.q_2;

import tb.g1;
import tb.n2_2;

import firebaseapp.AppInstance;

/**
 * kind fixes the runtime types of first and second. A mismatch throws ClassCastException in run.
 */
public final class ReplyRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ReplyRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        boolean z;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 report a timeout or an I/O failure, passing the exception's
                // localized message as details.
                k_2.d_2 timeoutResult = (k_2.d_2) this.first;
                Exception timeoutError = (SocketTimeoutException) this.second;
                timeoutResult.c("TIMEOUT", "Connection Timeout", timeoutError.getLocalizedMessage());
                return;
            case 1:
                k_2.d_2 networkResult = (k_2.d_2) this.first;
                Exception networkError = (IOException) this.second;
                networkResult.c("NETWORK_ERROR", "Network Error", networkError.getLocalizedMessage());
                return;
            case 2:
                String appName = (String) this.first;
                TaskSource completion = (TaskSource) this.second;
                HashMap sharedMap = firebase.CorePlugin.customAuthDomains;
                try {
                    AppInstance app = AppInstance.getInstance(appName);
                    try {
                        app.delete();
                    } catch (IllegalStateException unused) {
                    }
                    // An IllegalStateException from delete() is ignored, so completion still succeeds.
                    // Any other exception, including one from getInstance(), goes to completion.setException.
                    completion.setResult(null);
                    return;
                } catch (Exception exception) {
                    completion.setException(exception);
                    return;
                }
            case 3:
                Intent intent = (Intent) this.first;
                CountDownLatch countDownLatch = (CountDownLatch) this.second;
                FlutterFirebaseMessagingBackgroundService.u.a(intent, countDownLatch);
                return;
            case 4:
                ac.b_2 source = (ac.b_2) this.first;
                ((q_2) this.second).a(source.r);
                return;
            case 5:
                l0_2 channel = (l0_2) this.first;
                String message = (String) this.second;
                m0_2 api = channel.c;
                n2_2 reply = new n2_2(4);
                Long l = (Long) api.b.f(channel);
                // The channel must already have an identifier; otherwise this throws before
                // anything is sent.
                if (l == null) {
                    throw new IllegalStateException("Could not find identifier for JavaScriptChannel.");
                }
                long identifier = l.longValue();
                // The arguments are sent as identifier, then message, in that order.
                new pb.b_2(api.a, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannelFlutterApi.postMessage", new pb.q_2(), null).a(new ArrayList(Arrays.asList(Long.valueOf(identifier), message)), new g1(24, reply));
                return;
            case 6:
                g_2 printTask = (g_2) this.first;
                boolean[] polling = (boolean[]) this.second;
                PrintJob printJob = printTask.c;
                // A missing print job counts as state 6.
                int state = printJob == null ? 6 : printJob.getInfo().getState();
                // State 5 reports success, 7 reports failure without a message, and 6 reports
                // failure with "Unable to print". Each of these clears polling[0]. Any other state
                // leaves it unchanged.
                if (state == 5) {
                    printTask.b.a(printTask, true, null);
                    polling[0] = false;
                    return;
                } else if (state == 7) {
                    printTask.b.a(printTask, false, null);
                    polling[0] = false;
                    return;
                } else if (state == 6) {
                    printTask.b.a(printTask, false, "Unable to print");
                    polling[0] = false;
                    return;
                } else {
                    return;
                }
            default:
                g_2 failedTask = (g_2) this.first;
                Exception failure = (Exception) this.second;
                md.b_2 listener = failedTask.b;
                PrintJob failedJob = failedTask.c;
                // The completed flag is true only if a job exists and has completed. The
                // exception's message is passed along.
                if (failedJob == null || !failedJob.isCompleted()) {
                    z = false;
                } else {
                    z = true;
                }
                listener.a(failedTask, z, failure.getMessage());
                return;
        }
    }
}
