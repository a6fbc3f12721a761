/*
 * Checks that CallbackAdapter routes a TaskResult to either the success side or the error side of
 * a BridgeCallback, and that the calls arrive in order.
 */
package app.facedetect;

import static org.junit.Assert.assertEquals;

import bridge.BridgeCallback;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import task.TaskResult;

public class CallbackAdapterTest {
  @Test
  public void forwardsSuccessOrTheTaskError() {
    List<String> seen = new ArrayList<>();
    BridgeCallback callback = new BridgeCallback() {
      @Override public void onSuccess(Object value) {
        seen.add("success " + value);
      }

      @Override public void onError(Exception error) {
        seen.add("error " + error.getMessage());
      }
    };
    TaskResult done = new TaskResult("{}", null);
    done.successful = true;
    // Although the result carries the text {}, the adapter built with 2 passes null to onSuccess,
    // as the expected "success null" shows.
    new CallbackAdapter(callback, 2).onResult(done);
    // A result not marked successful goes to onError, with the task's error text as the exception
    // message.
    new CallbackAdapter(callback, 0).onResult(new TaskResult(null, "no face"));
    assertEquals(List.of("success null", "error no face"), seen);
  }
}
