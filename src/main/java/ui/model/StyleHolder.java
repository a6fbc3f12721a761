package ui.model;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

/**
 * Holds the {@link ViewStyler} of the UI elements.
 */
public final class StyleHolder {
    public MutableLiveData<ViewStyler> styles;
    /** The custom layout's JSON (com.ralnevio.common.customization.CustomLayoutBuilder); null clears it. */
    public MutableLiveData<JSONObject> customLayout;

    /**
     * Creates the holder and a default styler on first use, so the returned holder is never null
     * and holds a value at return.
     */
    public final MutableLiveData<ViewStyler> getStyles() {
        if (styles == null) {
            styles = new MutableLiveData<>();
        }
        if (styles.getValue() == null) {
            // Fill in the default styles of the builder
            ViewStyler.Builder builder = new ViewStyler.Builder();
            ViewStyler styler = new ViewStyler();
            // The styler takes the builder's map objects themselves, not copies. A later change
            // through either one shows in both.
            styler.colorResIds = builder.colorResIds;
            styler.backgroundDrawables = builder.backgroundDrawables;
            styler.iconResIds = builder.iconResIds;
            styler.iconDrawables = builder.iconDrawables;
            styler.fontResIds = builder.fontResIds;
            styler.typefaces = builder.typefaces;
            styler.textSizes = builder.textSizes;
            styles.setValue(styler);
        }
        return styles;
    }
}
