package app.camera2;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.moe.moemobileapp.R;

import java.util.ArrayList;
import java.util.Collections;

import androidx.fragment.app.Fragment;

import z9.Logger;

/**
 * Holds the camera settings shared by preview implementations, and picks a preview size from the
 * supported sizes.
 */
public abstract class CameraFragment extends Fragment {

    public static final int NO_FLAGS = 0;

    public static final class FocusArea {

        public final Rect bounds;
        public final int weight;

        public FocusArea(Rect bounds) {
            super();
            this.bounds = bounds;
            // Every area gets the maximum metering weight.
            this.weight = MeteringRectangle.METERING_WEIGHT_MAX;
        }
    }

    /**
     * This is the target size for chooseBestSize. 1920x1080 gives a 16:9 target ratio.
     */
    public int targetWidth = 1920;
    public int targetHeight = 1080;

    public boolean aeRegionsSupported;
    public boolean focusLocked;
    // whether the open camera has a flash, which the torch needs
    public boolean hasFlash;

    public ArrayList<Integer> zoomRatios = new ArrayList<>();

    public final Object lock = new Object();

    // callbacks of the host activity
    public CameraCallbacks listener;

    public boolean processPreviewFrames;

    //handler to run in the UI thread
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays -1 unless a "cameraID" argument is supplied. A bundle without that key reads as 0.
     */
    public int cameraId = -1;

    public int sensorOrientation;
    public View previewView;
    public int viewWidth;
    public int viewHeight;

    /**
     * Selects the chooseBestSize strategy: 1 picks the largest size, 2 the smallest, 3 the
     * smallest not below the target, and 4 the largest within the target. Any other value picks
     * the largest.
     */
    public int previewSizeType = 1;

    public int cameraFacing;

    public ContinuousFocusResetTask focusResetTask;

    public int zoomIndex = 0;

    public float zoomFactor = 1.0f;

    public boolean hasZoomList;


    public float fieldOfView;

    public float focalLength;

    public boolean sessionReady;

    public final Handler resetHandler = new Handler(Looper.getMainLooper());

    public final Handler focusHandler = new Handler(Looper.getMainLooper());

    public abstract int resolveCameraId(Context context, int cameraId);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // retain this fragment across configuration changes, reporting it to the strict mode policy
        setRetainInstance(true);
        Logger.logDebug("Common version: 7.5.2038");
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            cameraId = arguments.getInt("cameraID");
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        synchronized (lock) {
            // The cast throws ClassCastException unless the value implements CameraCallbacks.
            listener = (CameraCallbacks) getActivity();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initCamera();
        return inflater.inflate(R.layout.reg_fragment_camera2, container, false);
    }

    public abstract void initCamera();

    public abstract void startCamera();

    public abstract void stopPreview();

    public abstract void setTorch(boolean status);

    public abstract void restartPreview();

    @Override
    public final void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Queued main-thread work is dropped and sessionReady cleared before the preview is
        // stopped and focus reset is cancelled.
        mainHandler.removeCallbacksAndMessages(null);
        sessionReady = false;
        setTorch(false);
        stopPreview();
        cancelFocusReset();
    }

    public final void cancelFocusReset() {
        // Pending reset work is cleared even when no focus reset task exists.
        resetHandler.removeCallbacksAndMessages(null);
        if (focusResetTask == null) {
            return;
        }
        focusHandler.removeCallbacks(focusResetTask);
        focusResetTask = null;
    }

    /**
     * Returns the camera id to open.
     *
     * @return The camera id to open.
     */
    public final int getCameraId() {
        // The id is resolved with a null context on every call.
        return resolveCameraId(null, cameraId);
    }

    /**
     * Only sizes with exactly the target aspect ratio are considered, and an exact target size is
     * returned at once. When no size matches the ratio, the first choice is returned, so choices
     * must not be empty.
     */
    public final Size chooseBestSize(Size[] choices) {

        Logger.logDebug("Getting best suitable size for video frames");
        Logger.logDebug("Looking for: " + targetWidth + "x" + targetHeight + " previewSizeType=" + previewSizeType + " isMax=false");

        float targetRatio = (float) targetWidth / targetHeight;
        ArrayList<Size> sizesWithTargetRatio = new ArrayList<>();

        Logger.logDebug("List of available sizes: ");
        //First looks for a size with the same aspect ratio
        for (Size size : choices) {
            Logger.logDebug(size.getWidth() + "*" + size.getHeight());
            //skip size that does not have the same aspect ratio as the target.
            if (targetRatio == (float) size.getWidth() / (float) size.getHeight()) {
                sizesWithTargetRatio.add(size);
                if (size.getWidth() == targetWidth && size.getHeight() == targetHeight) {
                    return size;
                }
            }
        }

        // largest area first
        Collections.sort(sizesWithTargetRatio, (first, second) -> Long.signum(
                (long) second.getWidth() * second.getHeight() - (long) first.getWidth() * first.getHeight()));
        // With areas in descending order, type 3 stops at the first size below the target and type
        // 4 at the first size within it. For a 1920x1080 target with choices 3840x2160, 2560x1440
        // and 1280x720, type 3 returns 2560x1440 and type 4 returns 1280x720.
        Size bestSize = null;
        for (Size size : sizesWithTargetRatio) {
            //best size is yet unset, then set the first one
            if (bestSize == null) {
                bestSize = size;
            }

            // wants the biggest size.
            if (previewSizeType == 1) {
                if (size.getHeight() >= bestSize.getHeight() && size.getWidth() >= bestSize.getWidth()) {
                    bestSize = size;
                }
            }
            // wants the smallest size.
            else if (previewSizeType == 2) {

                if (size.getWidth() <= bestSize.getWidth() && size.getHeight() <= bestSize.getHeight()) {
                    bestSize = size;
                }
            }
            // wants to find the smallest image greater than the given size
            else if (previewSizeType != 3) {

                // wants to find the biggest image smaller than the given size
                if (previewSizeType == 4) {
                    if (size.getWidth() <= targetWidth && size.getHeight() <= targetHeight) {
                        return size;
                    }
                    // If no size fits within the target, the loop ends on the smallest size.
                    bestSize = size;
                }
            } else {

                if (size.getWidth() < targetWidth || size.getHeight() < targetHeight) {
                    // the remaining sizes are smaller still
                    return bestSize;
                }
                bestSize = size;
            }
        }
        if (bestSize == null) {
            // wasn't able to find the ideal one, let's accept anything (maybe video won't be in the correct format)
            bestSize = choices[0];
        }

        return bestSize;
    }

    public final int getViewHeight() {
        // Returns 0 until a preview view exists.
        if (previewView == null) {
            return 0;
        }
        return viewHeight;
    }

    public final int getViewWidth() {
        if (previewView == null) {
            return 0;
        }
        return viewWidth;
    }
}
