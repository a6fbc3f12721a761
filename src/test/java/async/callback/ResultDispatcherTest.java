/*
 * Checks how ResultDispatcher maps an error, a result and a flag onto the three ResultCallback
 * outcomes. With no error, the result goes to onSuccess. With an error and the flag true, onError
 * receives the code "exception", the error's message and null details, even though a result is
 * present. With an error and the flag false, the call is reported as cancelled.
 */
package async.callback;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import channel.AsyncCall;

public class ResultDispatcherTest {
    @Test
    public void errorWinsOverResultAndAFailedFlagMeansCancelled() {
        List<String> outcomes = new ArrayList<>();
        AsyncCall.ResultCallback callback = new AsyncCall.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                outcomes.add("success " + result);
            }

            @Override
            public void onError(String code, String message, Object details) {
                outcomes.add(code + " " + message + " " + details);
            }

            @Override
            public void onCancelled() {
                outcomes.add("cancelled");
            }
        };
        new ResultDispatcher(callback, null, "done", true).run();
        new ResultDispatcher(callback, new Exception("broken"), "done", true).run();
        new ResultDispatcher(callback, new Exception("broken"), "done", false).run();
        // The expected list fixes both each outcome and the order of the three calls.
        assertEquals(Arrays.asList("success done", "exception broken null", "cancelled"), outcomes);
    }
}
