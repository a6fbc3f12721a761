/*
 * Handles capture session setup for a Camera2Preview. On success it may crop the sensor to the
 * requested zoom, stores the session, starts the repeating preview request and marks the session
 * ready. On failure it only clears sessionReady. Zoom comes from zoomFactor mapped onto
 * zoomRatios, whose entries are percentages (150 means 1.5x), and is capped at zoomIndex. The crop
 * rectangle is set on requestBuilder before updateRepeatingRequest is called.
 */
package app.camera2;

import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;

import z9.Logger;

/**
 * Applies the zoom crop region and starts the preview once the capture session is configured.
 */
public final class CameraSessionCallback extends CameraCaptureSession.StateCallback {

    public final Camera2Preview fragment;

    public CameraSessionCallback(Camera2Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfigureFailed(final CameraCaptureSession session) {
        // The failed session is not stored, so captureSession keeps whatever value it had before.
        fragment.sessionReady = false;
    }

    @Override
    public final void onConfigured(final CameraCaptureSession session) {
        // With no open device, the session is neither stored nor marked ready.
        if (fragment.cameraDevice == null) {
            return;
        }
        // set zoom.
        int zoom_value = 0;
        // zoom_value stays 0 unless zoomFactor is above 1, a positive index is found and ratios
        // exist; in that case it is capped at zoomIndex.
        if( fragment.zoomFactor > 1) {
            zoom_value = getScaledZoomFactor();
            if( zoom_value > 0 && fragment.zoomRatios != null && fragment.zoomRatios.size() != 0 ) {
                zoom_value = Math.min(zoom_value, fragment.zoomIndex);
            }
            else {
                zoom_value = 0;
            }
        }
        // The crop is applied only when ratios and a request builder exist and the index passes
        // the size check. In every branch, the session is still stored and the preview started
        // below.
        if( fragment.zoomRatios.size() == 0 ) {
            Logger.logDebug("Zoom not supported");
        }
        else if( fragment.requestBuilder == null ) {
            // nothing to apply the zoom to
        }
        else if( zoom_value > fragment.zoomRatios.size() ) {
            Logger.logMessage("invalid zoom value" + zoom_value);
        }
        else zoom: {
            try {
                fragment.characteristics = fragment.cameraManager.getCameraCharacteristics(String.valueOf(fragment.cameraId));
            }
            catch(CameraAccessException e) {
                String error = "Could not get camera characteristics: " + e.getMessage();
                Logger.logMessage(error);
                // A characteristics failure skips only the crop; the labeled break carries on with
                // storing the session.
                break zoom;
            }
            // zoom_value 0 still applies a crop at zoomRatios[0]; for example, 100 gives 1.0 and a
            // full-size rectangle.
            float zoom_ratio = fragment.zoomRatios.get(zoom_value).intValue() / 100.0f;
            // set zoom level
            Rect sensor_rect = fragment.characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if( sensor_rect == null )
                break zoom;
            int left = sensor_rect.width()/2;
            int right = left;
            int top = sensor_rect.height()/2;
            int bottom = top;
            // The crop is centred on half the active array width and height, and its half-sizes
            // are divided by the ratio. For example, a 4000x3000 array at 2.0x gives hwidth 1000,
            // hheight 750 and the rectangle 1000,750 to 3000,2250.
            int hwidth = (int)(sensor_rect.width() / (2.0 * zoom_ratio));
            int hheight = (int)(sensor_rect.height() / (2.0 * zoom_ratio));
            left -= hwidth;
            right += hwidth;
            top -= hheight;
            bottom += hheight;
            Logger.logDebug("Zoom: " + zoom_ratio + " hwidth: " + hwidth + " hheight: " + hheight + " sensor_rect left: " + sensor_rect.left
                    + " sensor_rect top: " + sensor_rect.top + " sensor_rect right: " + sensor_rect.right + " sensor_rect bottom: " + sensor_rect.bottom + " left: " + left + " top: " + top + " right: " + right + " bottom: " + bottom);
            // The same rectangle is kept in meteringRegions.area and also set as
            // SCALER_CROP_REGION.
            fragment.meteringRegions.area = new Rect(left, top, right, bottom);
            Rect rect = fragment.meteringRegions.area;
            if( rect != null ) {
                fragment.requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, fragment.meteringRegions.area);
            }
        }

        fragment.captureSession = session;

        // setup request to start preview
        fragment.updateRepeatingRequest();

        // For camera id 2 on the model matched through Build.MODEL, auto-exposure is turned off. A
        // fixed sensitivity of 120 and an exposure time of 10,000,000 ns (10 ms) are then applied,
        // each followed by a request update.
        if (fragment.cameraId == 2 && Build.MODEL.toLowerCase().equals("WP7".toLowerCase())) {
            if (fragment.requestBuilder != null) {
                fragment.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
                fragment.requestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY, 120);
                fragment.updateRepeatingRequest();
            }
            if (fragment.requestBuilder != null) {
                fragment.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
                fragment.requestBuilder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, 10000000L);
                fragment.updateRepeatingRequest();
            }
        }
        // sessionReady is set last, once the preview request and any exposure override are in
        // place, and focusState is reset to 0.
        fragment.focusState = 0;
        fragment.sessionReady = true;
    }

    /**
     * Maps zoomFactor onto an index into zoomRatios by scaling the first ratio by zoomFactor. It
     * returns 0 when zoomFactor is at most 1 or hasZoomList is false. For example, ratios
     * 100,150,200,300 with zoomIndex 3 and zoomFactor 1.8 give 1.8, which is below 3.0, so the
     * scan picks index 2 (2.0).
     */
    private int getScaledZoomFactor() {
        if(fragment.zoomFactor > 1) {
            Logger.logDebug("getScaledZoomFactor() " + fragment.zoomFactor);
            int scaled_zoom_factor = 0;
            if( !fragment.hasZoomList ) {
                // no zoom ratios are known
                scaled_zoom_factor = 0;
            }
            else {
                scaled_zoom_factor = fragment.zoomIndex;
                float chosen_zoom_ratio = fragment.zoomRatios.get(0).intValue()/100.0f * fragment.zoomFactor;
                if( chosen_zoom_ratio <= 1.0f ) {
                    scaled_zoom_factor = 0;
                }
                else if( chosen_zoom_ratio >= fragment.zoomRatios.get(fragment.zoomIndex).intValue()/100.0f ) {
                    // keep scaled_zoom_factor at current zoom_index
                }
                else if( fragment.zoomFactor > 1 ) {
                    scaled_zoom_factor = 0;
                    // Picks the first ratio at or above the target, so zoom rounds up; if none
                    // qualifies, the result stays 0.
                    for(int i=0;i<fragment.zoomRatios.size();i++) {
                        if( fragment.zoomRatios.get(i).intValue()/100.0f >= chosen_zoom_ratio ) {
                            Logger.logDebug("zoom int, found new zoom by comparing " + fragment.zoomRatios.get(i).intValue()/100.0f + " >= " + chosen_zoom_ratio);
                            scaled_zoom_factor = i;
                            break;
                        }
                    }
                }
                else {
                    scaled_zoom_factor = 0;
                    for(int i=0;i>=0;i--) {
                        if( fragment.zoomRatios.get(i).intValue()/100.0f <= chosen_zoom_ratio ) {
                            Logger.logDebug("zoom out, found new zoom by comparing " + fragment.zoomRatios.get(i).intValue()/100.0f + " <= " + chosen_zoom_ratio);
                            scaled_zoom_factor = i;
                            break;
                        }
                    }
                }
                Logger.logDebug("zoom_ratio is now " + chosen_zoom_ratio);
                Logger.logDebug("    old zoom_factor " + 0 + " ratio " + fragment.zoomRatios.get(0).intValue()/100.0f);
                Logger.logDebug("    chosen new zoom_factor " + scaled_zoom_factor + " ratio " + fragment.zoomRatios.get(scaled_zoom_factor).intValue()/100.0f);

            }
            return scaled_zoom_factor;
        }
        else {
            return 0;
        }
    }

}
