/*
 * Shows no UI of its own: it only checks or requests the camera permission and then forwards to
 * the capture activity, whatever the answer. When the permission is already held, onCreate
 * forwards at once; otherwise the system's answer arrives in onRequestPermissionsResult. Both
 * paths call startCameraActivity, which copies the incoming extras, adds the permission and camera
 * flags, and finishes this activity.
 */
package com.ralnevio.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the camera permission, then starts the capture activity named by "camActivityType" with
 * the extras this activity got, plus "PermissionGranted" and "AnyCameraAvailable", and finishes.
 */
public final class CameraPermissionsActivity extends Activity {
    /**
     * The system hands this code back in onRequestPermissionsResult, which tells this request
     * apart from others by it.
     */
    public static final int CAMERA_REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == 0) {
            startCameraActivity(true);
        } else if (savedInstanceState == null) {
            // A recreated activity waits for the answer to the request already made.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored, and this activity stays open.
        if (requestCode == CAMERA_REQUEST_CODE) {
            // A dismissed request comes back with no results and counts as refused.
            startCameraActivity(grantResults.length > 0 && grantResults[0] == 0);
        }
    }

    public final void startCameraActivity(boolean permissionGranted) {
        // The "camActivityType" extra must hold the class of the activity to launch.
        Intent intent = new Intent(this, (Class) getIntent().getSerializableExtra("camActivityType"));
        // Copies every extra, camActivityType included, so the capture activity sees all that this
        // one got.
        intent.putExtras(getIntent());
        intent.putExtra("PermissionGranted", permissionGranted);
        intent.putExtra("AnyCameraAvailable", isAnyCameraAvailable());
        startActivity(intent);
        // Finishing takes this activity off the back stack, so pressing back on the capture screen
        // does not return here.
        finish();
    }

    public final boolean isAnyCameraAvailable() {
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // True only when the service exists and lists at least one camera id; it does not tell
            // which way any camera faces.
            return cameraManager != null && cameraManager.getCameraIdList().length > 0;
        } catch (Exception e) {
            // an inaccessible camera service counts as no camera
            return false;
        }
    }
}
