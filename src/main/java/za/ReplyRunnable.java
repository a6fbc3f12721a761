/*
 * Runs one of several deferred actions chosen by kind, with first and second holding that action's
 * two arguments, cast to the types the case expects. Kinds 0 and 1 report socket timeouts and
 * other I/O errors to a method-channel result. Kind 2 deletes a named app instance and settles a
 * task source, and kinds 3 and 4 hand values on to other components. Kind 5 posts a string for a
 * JavaScript channel, kind 6 polls a print job's state, and any other kind reports a print
 * failure. A kind paired with arguments of the wrong type fails with ClassCastException only
 * inside run.
 */
package za;

import android.content.Intent;
import android.print.PrintJob;
import android.print.PrintJobInfo;

import tasks.TaskSource;

import gc.JavaScriptChannel;
import gc.JavaScriptChannelFlutterApi;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import md.PrintingTask;

import pb.MethodChannel;

import s.ValueConsumer;

import tb.ReplyForwarder;
import tb.EmptyReply;

import firebaseapp.AppInstance;

public final class ReplyRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The argument order is first, kind, second; nothing is checked here.
     */
    public ReplyRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        boolean completed;
        switch (this.kind) {
            case 0:
                MethodChannel.Result timeoutResult = (MethodChannel.Result) this.first;
                // If kind 0 is given any exception other than a SocketTimeoutException, this cast
                // throws before the result is told anything.
                Exception timeoutError = (SocketTimeoutException) this.second;
                timeoutResult.error("TIMEOUT", "Connection Timeout", timeoutError.getLocalizedMessage());
                return;
            case 1:
                MethodChannel.Result networkResult = (MethodChannel.Result) this.first;
                Exception networkError = (IOException) this.second;
                networkResult.error("NETWORK_ERROR", "Network Error", networkError.getLocalizedMessage());
                return;
            case 2:
                String appName = (String) this.first;
                TaskSource completion = (TaskSource) this.second;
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
                // The value field is read when run executes, not when this runnable was built.
                ac.ValueSource source = (ac.ValueSource) this.first;
                ((ValueConsumer) this.second).accept(source.value);
                return;
            case 5:
                JavaScriptChannel channel = (JavaScriptChannel) this.first;
                String message = (String) this.second;
                JavaScriptChannelFlutterApi api = channel.flutterApi;
                EmptyReply reply = new EmptyReply(4);
                // The channel must already be registered with the instance manager; otherwise the
                // lookup returns null and run throws before anything is sent.
                Long id = api.instanceManager.getIdentifier(channel);
                if (id == null) {
                    throw new IllegalStateException("Could not find identifier for JavaScriptChannel.");
                }
                long identifier = id.longValue();
                // Sends the identifier and the message as a two-element list with the standard
                // codec, and the reply goes to a forwarder wrapping the empty reply.
                new pb.BasicMessageChannel(api.messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannelFlutterApi.postMessage", new pb.StandardMessageCodec(), null).send(new ArrayList(Arrays.asList(Long.valueOf(identifier), message)), new ReplyForwarder(24, reply));
                return;
            case 6:
                PrintingTask printTask = (PrintingTask) this.first;
                // This is a one-element flag array shared with the caller, so a cleared polling[0]
                // is seen through the caller's reference.
                boolean[] polling = (boolean[]) this.second;
                PrintJob printJob = printTask.printJob;
                // A missing print job counts as failed.
                int state = printJob == null ? PrintJobInfo.STATE_FAILED : printJob.getInfo().getState();
                // Completed reports success, canceled reports failure without a message, and failed
                // reports failure with "Unable to print". Each of these clears polling[0]. Any other
                // state leaves it unchanged.
                if (state == PrintJobInfo.STATE_COMPLETED) {
                    printTask.listener.onFinished(printTask, true, null);
                    polling[0] = false;
                    return;
                } else if (state == PrintJobInfo.STATE_CANCELED) {
                    printTask.listener.onFinished(printTask, false, null);
                    polling[0] = false;
                    return;
                } else if (state == PrintJobInfo.STATE_FAILED) {
                    printTask.listener.onFinished(printTask, false, "Unable to print");
                    polling[0] = false;
                    return;
                } else {
                    return;
                }
            // Passes on the failure's message and reports success only when a print job exists and
            // has completed; a null job or an unfinished one reports false.
            default:
                PrintingTask failedTask = (PrintingTask) this.first;
                Exception failure = (Exception) this.second;
                md.PrintingTaskListener listener = failedTask.listener;
                PrintJob failedJob = failedTask.printJob;
                if (failedJob == null || !failedJob.isCompleted()) {
                    completed = false;
                } else {
                    completed = true;
                }
                listener.onFinished(failedTask, completed, failure.getMessage());
                return;
        }
    }
}
