/*
 * Holds an AccessibilityNodeProvider in a field typed as Object, set once by the constructor.
 */
package accessibility;

import android.view.accessibility.AccessibilityNodeProvider;

/** Wrapper around an {@link AccessibilityNodeProvider}. */
public final class NodeProviderWrapper {
    public final Object provider;

    public NodeProviderWrapper(AccessibilityNodeProvider provider) {
        this.provider = provider;
    }
}
