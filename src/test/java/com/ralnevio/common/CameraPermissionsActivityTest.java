/*
 * Drives CameraPermissionsActivity under Robolectric. On start it asks for the camera permission.
 * Once the answer arrives, it starts the activity class named in its start intent and finishes
 * itself.
 */
package com.ralnevio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraPermissionsActivityTest {
    @Test
    public void refusedPermissionWithoutCameraIsHandedOnWithTheExtras() {
        // camActivityType names the activity to hand on to, and serviceUrl is an extra the screen
        // must pass along unchanged.
        Intent start = new Intent().putExtra("camActivityType", Activity.class).putExtra("serviceUrl", "http://localhost:1");
        CameraPermissionsActivity activity = Robolectric.buildActivity(CameraPermissionsActivity.class, start).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // -1 is Android's PERMISSION_DENIED, so this delivers a refusal for the request the
        // activity made.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        Intent next = shadow.getNextStartedActivity();
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost:1", next.getStringExtra("serviceUrl"));
        // getBooleanExtra defaults to true here, so a false value means the extra was set to
        // false, not left out.
        assertFalse(next.getBooleanExtra("PermissionGranted", true));
        assertFalse(next.getBooleanExtra("AnyCameraAvailable", true));
        assertTrue(activity.isFinishing());
    }
}
