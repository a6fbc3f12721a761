/*
 * Exercises MultiTypeHolder, whose constructors and methods serve unrelated roles. It reads a
 * status and age from JSON, chains nodes that print themselves, holds an image, deep-copies an
 * event list, filters camera sizes and ends a pending request on a response. Each role keeps its
 * own data in the same fields next, value, tag and kind, so the assertions read those fields by
 * role. The size filter consults the static quirks list, which the After method empties.
 */
package camera.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Size;
import facesdk.enums.ImageType;
import facesdk.enums.ResultStatus;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeHolderTest {
  @After
  public void clearQuirks() {
    z.DeviceQuirks.quirks.clear();
  }

  @Test
  public void readsStatusAndAgeFromJson() throws Exception {
    // Status 0 gives PASSED, and the first age entry's pred of 27 becomes the value.
    MultiTypeHolder passed = MultiTypeHolder.fromJson(new JSONObject("{\"status\":0,\"age\":[{\"pred\":27}]}"));
    assertEquals(ResultStatus.PASSED, passed.next);
    assertEquals(27, passed.value);
    // With no status the result is UNKNOWN, and an age entry without pred gives 0 rather than
    // null.
    MultiTypeHolder unknown = MultiTypeHolder.fromJson(new JSONObject("{\"age\":[{}]}"));
    assertEquals(ResultStatus.UNKNOWN, unknown.next);
    assertEquals(0, unknown.value);
    // An empty age array leaves the value null, unlike the entry without pred above.
    assertNull(MultiTypeHolder.fromJson(new JSONObject("{\"status\":0,\"age\":[]}")).value);
  }

  @Test
  public void printsItsNodesAndHoldsALiveImage() {
    MultiTypeHolder builder = new MultiTypeHolder();
    builder.appendNode("a");
    builder.appendNode("b");
    ((MultiTypeHolder) builder.value).tag = new int[] {1, 2};
    // value refers to the last appended node, b, so the int array lands on b and prints as [1, 2],
    // while a has no tag and prints null.
    assertEquals("RemoteModel{a=null, b=[1, 2]}", builder.toString());

    Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
    MultiTypeHolder live = new MultiTypeHolder(bitmap);
    assertEquals(9, live.kind);
    assertSame(ImageType.LIVE, live.tag);
    assertSame(bitmap, live.value);
  }

  @Test
  public void cloneCopiesTheEventAndEachItem() throws Exception {
    r6.EesEvent event = new r6.EesEvent("e", 5L, new HashMap(Map.of("k", 1)));
    MultiTypeHolder holder = new MultiTypeHolder(event);
    ((List) holder.value).add(new r6.EesEvent("i", 6L, null));
    // clone copies the event, giving an equal but distinct object, and copies every item of the
    // list as well.
    MultiTypeHolder copy = (MultiTypeHolder) holder.clone();
    assertEquals(event, copy.next);
    assertNotSame(event, copy.next);
    assertEquals(holder.value, copy.value);
    assertNotSame(((List) holder.value).get(0), ((List) copy.value).get(0));
  }

  @Test
  public void excludesTheSizesADeviceCannotUse() {
    Size[] sizes = {new Size(720, 720), new Size(640, 480)};
    // With no quirk present, every size is kept.
    assertArrayEquals(sizes, new MultiTypeHolder("0").filterSizes(sizes, 35));

    z.DeviceQuirks.quirks.add(new z.ExcludedSupportedSizesQuirk());
    ShadowBuild.setBrand("HUAWEI");
    ShadowBuild.setDevice("HWANE");
    // With the quirk and the brand and device set, camera "0" at format 35 loses 720x720. Camera
    // "1", format 256 and another brand each keep every size.
    assertArrayEquals(new Size[] {new Size(640, 480)}, new MultiTypeHolder("0").filterSizes(sizes, 35));
    assertArrayEquals(sizes, new MultiTypeHolder("1").filterSizes(sizes, 35));
    assertArrayEquals(sizes, new MultiTypeHolder("0").filterSizes(sizes, 256));
    ShadowBuild.setBrand("other");
    assertArrayEquals(sizes, new MultiTypeHolder("0").filterSizes(sizes, 35));
  }

  @Test
  public void aCompletedTaskDropsItsPendingRequestAndCancelsItsTimeout() {
    x5.Rpc rpc = new x5.Rpc();
    rpc.requests.put("7", new Object());
    ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    ScheduledFuture<?> timeout = scheduler.schedule(() -> { }, 1, TimeUnit.HOURS);
    // handleResponse with null still ends the task: id "7" leaves the pending requests map and the
    // hour-long timeout is cancelled.
    new MultiTypeHolder(rpc, "7", timeout, 2).handleResponse(null);
    // The scheduler is shut down after the response is handled, so its thread does not outlive the
    // test.
    scheduler.shutdownNow();
    assertFalse(rpc.requests.containsKey("7"));
    assertTrue(timeout.isCancelled());
  }
}
