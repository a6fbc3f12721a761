/*
 * Checks that clicking the span performs an action on its node and passes the span's id in the
 * arguments bundle.
 */
package accessibility;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityActionSpanTest {
  @Test
  public void clickPerformsTheActionWithTheSpanId() {
    List<String> performed = new ArrayList<>();
    // performAction is overridden to record the action and the span id as "action:id" instead of
    // acting on a real node.
    AccessibilityNodeInfoCompat node = new AccessibilityNodeInfoCompat(AccessibilityNodeInfo.obtain()) {
      @Override public boolean performAction(int action, Bundle arguments) {
        performed.add(action + ":" + arguments.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
        return true;
      }
    };
    // A null view is passed, so onClick must work without one.
    new AccessibilityActionSpan(7, node, 42).onClick(null);
    // "42:7" shows that the third constructor argument is the action performed and the first is
    // the id stored under ACCESSIBILITY_CLICKABLE_SPAN_ID.
    assertEquals(List.of("42:7"), performed);
  }
}
