/*
 * Fragment base that, on attach, takes its host activity as a typed listener and the current
 * session from a shared reference, and drops both on detach.
 */
package app.liveness.ui;

import android.content.Context;
import android.view.View;

import app.camera2.ActivityDelegate;
import app.dispatch.FaceSdk;

import java.lang.ref.Reference;

import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.Fragment;

public abstract class UiListenerFragment<T extends BaseUiListener> extends Fragment {
    public T listener;
    public ActivityDelegate session;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = this.getActivity();
        // Only an activity implementing BaseUiListener is kept; the cast to T is unchecked, so the
        // host must implement T itself.
        if (activity instanceof BaseUiListener) {
            this.listener = (T) activity;
        }
        Reference activityRef = FaceSdk.getInstance().activityRef;
        // The reference can be empty, which leaves session null.
        if (activityRef != null) {
            this.session = (ActivityDelegate) activityRef.get();
        }
    }

    @Override
    public final void onDetach() {
        // Drops both references taken in onAttach().
        super.onDetach();
        this.listener = null;
        this.session = null;
    }

    public abstract View findExitButton(View root);
}
