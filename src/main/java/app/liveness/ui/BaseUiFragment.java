/*
 * Base for fragments whose layout holds a processing, a result and a verified section.
 * onCreateView inflates the subclass layout, and bindViews wires the buttons and caches the three
 * sections. Subclasses supply each view lookup, and a lookup that returns null leaves that button
 * unwired. Exit, action and side buttons get FragmentClickListener modes 2, 0 and 1, which close,
 * restart and cancel through the host listener.
 */
package app.liveness.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseUiFragment extends UiListenerFragment<NotificationFragment.UiListener> {
    public static final int defaultIndex;
    public View resultLayout;
    public View processingLayout;
    public View verifiedLayout;

    static {
        defaultIndex = 0;
    }

    public abstract View findActionButton(View root);
    public abstract View findSideButton(View root);
    public abstract View findPrimaryView(View root);
    public abstract View findResultView(View root);
    public abstract View findVerifiedView(View root);
    public abstract void showRetryReason(int[] array);
    public abstract int getLayoutId();

    /**
     * Hook with no work here; LivenessProcessingFragment overrides it to drop its style observer.
     */
    public void unregisterObserver() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // bindViews runs inside onCreateView, so subclass overrides of bindViews see the newly
        // inflated root before it is returned.
        this.bindViews(view);
        return view;
    }

    public void bindViews(View root) {
        View exitButton = findExitButton(root);
        if (exitButton != null) {
            exitButton.setOnClickListener(new FragmentClickListener(this, 2));
        }
        View actionButton = findActionButton(root);
        if (actionButton != null) {
            actionButton.setOnClickListener(new FragmentClickListener(this, 0));
        }
        View sideButton = findSideButton(root);
        if (sideButton != null) {
            sideButton.setOnClickListener(new FragmentClickListener(this, 1));
        }

        processingLayout = findPrimaryView(root);
        resultLayout = findResultView(root);
        verifiedLayout = findVerifiedView(root);
    }
}
