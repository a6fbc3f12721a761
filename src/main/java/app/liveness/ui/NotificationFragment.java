/*
 * Camera-screen base fragment. onCreateView inflates the subclass layout, lets the subclass find
 * the swap, light, hint and exit views, sets the preparing text and wires each button. Swap and
 * light clicks go through UiClickListener modes 0 and 1, and exit goes through
 * FragmentClickListener mode 2. The hint and light-button helpers work on the fields set there and
 * do nothing while their view is null.
 */
package app.liveness.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.camera.ViewListener;
import app.camera2.ActivityDelegate;
import app.dispatch.FaceSdk;
import app.dispatch.FaceSdkBase;

import com.moe.moemobileapp.R;
import com.ralnevio.facesdk.view.NotificationTextView;

import ui.model.ViewStyler;

public abstract class NotificationFragment extends UiListenerFragment<NotificationFragment.UiListener> {
    public static final int defaultIndex;
    /**
     * Optional; DefaultUiFragment falls back to built-in colours and drawables when it is null.
     */
    public ViewStyler styleProvider;
    public TextView hintText;
    public View swapButton;
    /**
     * Mode 2 ViewListener, added for this fragment on each onCreateView.
     */
    public final ViewListener styleObserver = new ViewListener(2, this);
    public View exitButton;
    public View lightButton;

    static {
        defaultIndex = 0;
    }

    public abstract TextView findHintText(View root);
    public abstract int getLayoutId();
    /**
     * Only reports the new state to the host listener, or warns when there is none;
     * DefaultUiFragment also swaps the icon.
     */
    public void dispatchLightToggle(boolean lightOn) {
        UiListener listener = this.listener;
        if (listener == null) {
            FaceSdk.getInstance().logger.warn("BaseUiFragment#UiListener interface is not implemented in Activity");
        } else {
            listener.onLightToggled(lightOn);
        }

    }
    public abstract View findActionButton(View root);
    public abstract View findSideButton(View root);

    /**
     * Hook with no work here; DefaultUiFragment recolours the toolbar and hint.
     */
    public void onLightStateChanged(boolean lightOn) {
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public final void setLightButtonVisibility(int visibility) {
        View button = this.lightButton;
        if (button != null) {
            button.setVisibility(visibility);
        }
    }

    public final void setHintText(String hint) {
        TextView hintView = this.hintText;
        if (hintView != null) {
            // NotificationTextView handles its own text and visibility. A plain TextView is made
            // visible here.
            if (this.hintText instanceof NotificationTextView) {
                ((NotificationTextView) hintView).setHintText(hint);
            } else {
                hintView.setText(hint);
                this.hintText.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void clearHint() {
        TextView hintView = this.hintText;
        if (hintView != null) {
            if (this.hintText instanceof NotificationTextView) {
                ((NotificationTextView) hintView).setHintText(null);
            } else {
                hintView.setText(null);
                // Gone, so a plain TextView with no hint takes no space.
                this.hintText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(this.getLayoutId(), container, false);
        // findHintText must return a view, since the preparing text is set on it without a null
        // check.
        if (view != null) {
            this.swapButton = this.findActionButton(view);
            this.lightButton = this.findSideButton(view);
            TextView notificationText = this.hintText = this.findHintText(view);
            FaceSdk.getInstance();
            Context context = view.getContext();
            ActivityDelegate session = this.session;
            notificationText.setText(FaceSdkBase.getLocalizedString(context, session, R.string.faceLivenessCameraLayoutPreparingService));
            this.exitButton = this.findExitButton(view);
        }

        // Called again outside the null check; the result is used only to set the close listener.
        View exitButton = this.findExitButton(view);
        if (exitButton != null) {
            exitButton.setOnClickListener(new FragmentClickListener(this, 2));
        }

        if (this.swapButton != null) {
            // Mode 0 calls the listener's onRetry.
            this.swapButton.setOnClickListener(new UiClickListener(this, 0));
        }

        if (this.lightButton != null) {
            // Mode 1 flips the light: it reads isLightOn and dispatches the opposite.
            this.lightButton.setOnClickListener(new UiClickListener(this, 1));
        }

        // Subscribes styleObserver, a ViewListener with mode 2, to customization changes for this
        // fragment.
        FaceSdk.getInstance().getCustomization().getStyles().observe(this, this.styleObserver);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Host activity callbacks: onRetry for the swap button, isLightOn and onLightToggled for the
     * light button, plus onClose.
     */
    public interface UiListener extends BaseUiListener {
        void onRetry();

        boolean isLightOn();

        void onLightToggled(boolean isOn);
    }
}
