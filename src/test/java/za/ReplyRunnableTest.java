/*
 * Runs ReplyRunnable and ErrorReplyRunnable for three kinds of work, told apart by their
 * constructor arguments. These are reporting failures to a MethodChannel result, deleting a named
 * Firebase app, and posting a JavaScript channel message to the Dart side. Each runnable is run on
 * the test thread, and the test checks what reached the result, the task or the message handler.
 */
package za;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import channel.Messenger;
import firebaseapp.AppInstance;
import firebaseapp.AppOptions;
import gc.JavaScriptChannel;
import gc.JavaScriptChannelFlutterApi;
import pb.MethodChannel;
import tasks.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class ReplyRunnableTest {
    @Test
    public void failuresAnswerTheMethodCallWithTheirErrorCodes() {
        List<String> errors = new ArrayList<>();
        MethodChannel.Result result = (code, message, details) -> errors.add(code + "|" + message + "|" + details);
        new ReplyRunnable(result, 0, new SocketTimeoutException("slow")).run();
        new ReplyRunnable(result, 1, new IOException("down")).run();
        new ErrorReplyRunnable(result, new IllegalStateException("bad"), 0).run();
        new ErrorReplyRunnable(result, new IllegalStateException("bad"), 1).run();
        // ReplyRunnable sends TIMEOUT for the SocketTimeoutException and NETWORK_ERROR for the
        // plain IOException, with the exception message as details. ErrorReplyRunnable with 0 uses
        // the exception's toString as the code, with empty message and details. With 1 it sends
        // UNKNOWN_ERROR with the message as details.
        assertEquals(Arrays.asList("TIMEOUT|Connection Timeout|slow", "NETWORK_ERROR|Network Error|down",
                "java.lang.IllegalStateException: bad||", "UNKNOWN_ERROR|An Unknown Error Occurred|bad"), errors);
    }

    @Test
    public void deletingAFirebaseAppCompletesAndAnUnknownAppFails() {
        AppInstance.initialize(RuntimeEnvironment.getApplication(),
                new AppOptions("app", "key", null, null, null, null, "project"), "secondary");
        TaskSource deleted = new TaskSource();
        // Deleting the app named secondary completes the task. A second delete of the same name
        // fails with IllegalStateException, since that app is already gone.
        new ReplyRunnable("secondary", 2, deleted).run();
        assertTrue(deleted.task.isSuccessful());
        TaskSource again = new TaskSource();
        new ReplyRunnable("secondary", 2, again).run();
        assertTrue(again.task.getException() instanceof IllegalStateException);
    }

    @Test
    public void javaScriptMessageGoesToTheDartSideWithTheChannelsIdentifier() {
        Messenger host = new Messenger();
        List<Object> received = new ArrayList<>();
        host.peer.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannelFlutterApi.postMessage",
                (message, reply) -> received.add(message));
        JavaScriptChannelFlutterApi.InstanceIds ids = new JavaScriptChannelFlutterApi.InstanceIds();
        JavaScriptChannel channel = new JavaScriptChannel(new JavaScriptChannelFlutterApi(host, ids));
        try {
            // Before the channel has an instance id, posting throws IllegalStateException and
            // nothing reaches the Dart side.
            new ReplyRunnable(channel, 5, "before").run();
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(received.isEmpty());
        }
        ids.addInstance(7L, channel);
        // After the channel is registered as instance 7, the Dart side receives the list [7,
        // hello], with the id first.
        new ReplyRunnable(channel, 5, "hello").run();
        assertEquals(Arrays.asList(Arrays.asList(7L, "hello")), received);
    }
}
