/*
 * A single static helper whose search skips the root itself: each direct child runs findViewById
 * over its own subtree, and the first hit in child order wins.
 */
package handler;

import android.view.View;
import android.view.ViewGroup;

/**
 * Looks views up for the view bindings.
 */
public final class ViewBindings {

    /**
     * Searches the children of root, not root itself, and returns the first view with the id, or
     * null when root is no ViewGroup or none of its children holds the id.
     */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            // findViewById checks the child itself and then its descendants, so a nested match in
            // an earlier child beats a direct match in a later child.
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
