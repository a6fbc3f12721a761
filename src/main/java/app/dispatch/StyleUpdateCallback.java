/*
 * Applies customization updates to a liveness screen, chosen by kind. Kind 0 receives a ViewStyler
 * and recolours the face overlay: the target sector, its oval, both stroke colours, the stroke
 * frame border and every sector. Any other kind receives a JSONObject, or null, and rebuilds or
 * clears the two custom UI layouts. The observed value must match the kind, or the cast throws
 * ClassCastException.
 */
package app.dispatch;

import com.ralnevio.facesdk.view.FaceAreaView;

import app.facedetect.LayoutHolder;
import app.facedetect.SectorView;

import facesdk.enums.ScreenElementColor;

import java.util.ArrayList;

import org.json.JSONObject;

import androidx.lifecycle.Observer;

import ui.model.ViewStyler;

/**
 * Keeps no state of its own. Each update is applied directly to the host's current view binding.
 */
public final class StyleUpdateCallback implements Observer<Object> {
    public final int kind;
    public final LivenessBaseActivity host;

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                {
                    LivenessBaseActivity host = this.host;
                    ViewStyler styler = (ViewStyler) obj;
                    FaceAreaView faceAreaView = (FaceAreaView) host.viewBinding.faceOverlay;
                    // Every colour is resolved against the overlay view's Resources.
                    faceAreaView.targetSectorView.setTargetSectorColor(styler.getColor(ScreenElementColor.CAMERA_SCREEN_SECTOR_TARGET, faceAreaView.getResources()));
                    ScreenElementColor normalStroke = ScreenElementColor.CAMERA_SCREEN_STROKE_NORMAL;
                    // The oval takes the same normal stroke colour that is cached below as
                    // inactiveBorderColor.
                    faceAreaView.targetSectorView.setOvalColor(styler.getColor(normalStroke, faceAreaView.getResources()));
                    faceAreaView.activeBorderColor = styler.getColor(ScreenElementColor.CAMERA_SCREEN_STROKE_ACTIVE, faceAreaView.getResources());
                    // Both stroke colours are cached on the view, and the border takes the active
                    // one while the face holds still, the normal one otherwise.
                    int normalColor = faceAreaView.inactiveBorderColor = styler.getColor(normalStroke, faceAreaView.getResources());
                    faceAreaView.strokeFrameView.setBorderColor(faceAreaView.holdStill ? faceAreaView.activeBorderColor : normalColor);
                    faceAreaView.sectorColor = styler.getColor(ScreenElementColor.CAMERA_SCREEN_SECTOR_ACTIVE, faceAreaView.getResources());
                    // Every sector takes the active sector color, then one invalidate redraws
                    // the view.
                    for (SectorView sectorView : (ArrayList<SectorView>) faceAreaView.sectorViews) {
                        sectorView.setColor(faceAreaView.sectorColor);
                    }
                    faceAreaView.invalidate();
                    return;
                }
            default:
                {
                    LivenessBaseActivity host = this.host;
                    JSONObject object = (JSONObject) obj;
                    // Null removes all views from both custom layouts. Otherwise both are built
                    // from the JSON, with the host's custom button listener attached.
                    if (object != null) {
                        LayoutHolder binding = host.viewBinding;
                        com.ralnevio.common.customization.CustomLayoutBuilder.build(binding.uiCustomizationLayout,
                                binding.uiCustomizationBackLayout, object, host.uiListener);
                    } else {
                        host.viewBinding.uiCustomizationLayout.removeAllViews();
                        host.viewBinding.uiCustomizationBackLayout.removeAllViews();
                    }
                    return;
                }
        }
    }

    public StyleUpdateCallback(LivenessBaseActivity livenessBaseActivity, int kind) {
        this.kind = kind;
        this.host = livenessBaseActivity;
    }
}
