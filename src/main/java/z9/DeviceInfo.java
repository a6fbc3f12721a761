/*
 * Builds JSON descriptions of the device for reporting. addDeviceInfo writes platform, OS, app and
 * model fields onto a caller's object, then fills brightness, battery, camera, user and, if asked,
 * location from the public static fields, which other code must set first. addCameraInfo appends
 * one camera's capabilities to an array, which can be stored in cameraState for later payloads.
 * The two getters read percentages from the system and return -1 without a context.
 */
package z9;

import android.content.Context;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Size;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {
    /**
     * These are shared static fields with no synchronization; addDeviceInfo reads all of them on
     * each call.
     */
    public static String cameraId;
    public static Integer batteryLevel;
    public static Integer displayBrightness;
    public static String hostAppVersion;
    public static String hostAppId;
    public static String userId;
    public static Location location;
    public static JSONArray cameraState;

    /**
     * Changes and returns originalJson, or a new object when it is null. Event values win over
     * stored fields: with eventBatteryLevel 40 and batteryLevel 75, 40 is written; with null and
     * 75, 75 is written; with both null the key is left out. A JSONException stops filling at that
     * step, but the partly filled object is still returned.
     */
    public static JSONObject addDeviceInfo(Integer eventDisplayBrightness, Integer eventBatteryLevel, JSONObject originalJson, boolean includeLocation) {
        if (originalJson == null) {
            originalJson = new JSONObject();
        }

        try {
            originalJson.put("platform", "Android");
            originalJson.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
            originalJson.put("sdkVersion", "6.4.3456");
            originalJson.put("hostAppVersion", hostAppVersion);
            originalJson.put("hostAppId", hostAppId);
            originalJson.put("deviceModel", Build.MODEL);

            if (eventDisplayBrightness != null || displayBrightness != null) {
                originalJson.put("displayBrightness", eventDisplayBrightness == null ? displayBrightness : eventDisplayBrightness);
            }

            if (eventBatteryLevel != null || batteryLevel != null) {
                originalJson.put("batteryLevel", eventBatteryLevel == null ? batteryLevel : eventBatteryLevel);
            }

            // This stays null when cameraId is null, and org.json's put with a null value removes
            // the key, so currentCameraInfo is then absent.
            JSONObject currentCameraInfo = null;
            if (cameraId != null) {
                JSONObject cameraInfo = new JSONObject();

                try {
                    cameraInfo.put("cameraID", cameraId);
                    currentCameraInfo = cameraInfo;
                } catch (JSONException e) {
                    Logger.logException(e);
                }
            }

            originalJson.put("currentCameraInfo", currentCameraInfo);

            // A null cameraState or userId likewise removes that key.
            originalJson.put("cameraState", cameraState);

            originalJson.put("userID", userId);

            if (location != null && includeLocation) {
                JSONObject loc = new JSONObject();
                loc.put("lon", location.getLongitude());
                loc.put("lat", location.getLatitude());
                originalJson.put("location", loc);
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }

        return originalJson;
    }

    /**
     * Appends one camera to array, with resolutions as strings such as 1920x1080 and a null
     * resolutions giving an empty list. A NaN or infinite float makes put throw, and because
     * array.put runs last, nothing is appended then.
     */
    public static void addCameraInfo(JSONArray array, String cameraId, String facing, int orientation,
                                     int hardwareLevel, Size[] resolutions, float focalLength,
                                     float horizontalViewAngle, float verticalViewAngle, int minISO,
                                     int maxISO) {
        JSONObject cameraInfo = new JSONObject();

        try {
            cameraInfo.put("cameraID", cameraId);
            cameraInfo.put("facing", facing);
            cameraInfo.put("orientation", orientation);
            cameraInfo.put("hardwareLevel", hardwareLevel);
            cameraInfo.put("focalLength", focalLength);
            cameraInfo.put("horizontalViewAngle", horizontalViewAngle);
            cameraInfo.put("verticalViewAngle", verticalViewAngle);
            cameraInfo.put("maxISO", maxISO);
            cameraInfo.put("minISO", minISO);

            JSONArray resolutionsJson = new JSONArray();

            if (resolutions != null) {
                for (Size resolution : resolutions) {
                    resolutionsJson.put(resolution.getWidth() + "x" + resolution.getHeight());
                }
            }

            cameraInfo.put("resolution", resolutionsJson);

            array.put(cameraInfo);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    public static int getBatteryLevel(Context context) {
        if (context == null) return -1;

        BatteryManager bm = (BatteryManager)context.getSystemService(Context.BATTERY_SERVICE);
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * Maps the 0–255 setting to 0–100 with truncation: 128 gives 50.19, which casts to 50. A
     * missing setting's -1 default gives -0.39, which casts to 0, not -1.
     */
    public static int getScreenBrightness(Context context) {
        if (context == null) return -1;

        return (int)(((double)Settings.System.getInt(context.getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS,
                -1)
                / 255.0) * 100);
    }
}
