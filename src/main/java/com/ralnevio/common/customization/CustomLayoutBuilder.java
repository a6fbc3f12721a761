/*
 * Turns a JSON description into views inside two ConstraintLayouts. The public build splits the
 * object into its "front" and "back" arrays, and the package-level build fills one layout from one
 * array, pinning each view to the parent's top-left corner with dp margins. Each layout is cleared
 * first, so calling build again replaces its views instead of adding more.
 */
package com.ralnevio.common.customization;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the custom layout from its JSON: "front" lists the views over the face overlay, "back"
 * those behind it. Each view is {"type": "button" or "label", "text", "tag", "x", "y", "width",
 * "height"}; positions and sizes are in dp from the layout's top left corner, a missing size wraps
 * the content. The tag is any JSON value and is set on the view as it is.
 */
public final class CustomLayoutBuilder {

    public static void build(ConstraintLayout front, ConstraintLayout back, JSONObject layout, View.OnClickListener listener) {
        // A missing array still clears its layout, because the inner build removes the views
        // before it checks for null.
        build(front, layout.optJSONArray("front"), listener);
        build(back, layout.optJSONArray("back"), listener);
    }

    /** Replaces the views of the layout with those the array describes; every view gets the listener. */
    static void build(ConstraintLayout parent, JSONArray items, View.OnClickListener listener) {
        parent.removeAllViews();
        if (items == null) {
            return;
        }
        Context context = parent.getContext();
        // Entries that are not JSON objects are skipped, and the rest are added in array order.
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // Any type other than "button", or none at all, gives a plain TextView; Button extends
            // TextView, so the steps below treat both alike.
            TextView view = "button".equals(item.optString("type")) ? new Button(context) : new TextView(context);
            view.setText(item.optString("text"));
            // Checking has() first means a view without a "tag" key keeps its own tag and is not
            // given null.
            if (item.has("tag")) {
                view.setTag(item.opt("tag"));
            }
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    item.has("width") ? dp(context, item.optInt("width")) : ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    item.has("height") ? dp(context, item.optInt("height")) : ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            // A missing x or y reads as 0, which puts the view on the parent's edge.
            params.leftMargin = dp(context, item.optInt("x"));
            params.topMargin = dp(context, item.optInt("y"));
            // Every view shares this one listener, which can tell them apart by their tags.
            view.setOnClickListener(listener);
            parent.addView(view, params);
        }
    }

    static int dp(Context context, int value) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 is 15 px, and 3 dp at density 1.5 is
        // 4.5, rounded to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }
}
