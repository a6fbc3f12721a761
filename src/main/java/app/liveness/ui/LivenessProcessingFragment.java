/*
 * Processing, retry and verified screens of the liveness flow in one layout, whose three sections
 * BaseUiFragment caches. bindViews fills the processing title and the retry texts with localized
 * strings, keeps the retry-section views in fields and subscribes a style observer. onCreateView
 * then re-reads the subject and environment texts and the progress bar. showRetryReason uses those
 * two texts to show one or both retry hints, and the base class wires exit, retry and cancel to
 * close, restart and cancel.
 */
package app.liveness.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.camera.ViewListener;
import app.camera2.ActivityDelegate;
import app.dispatch.FaceSdk;
import app.dispatch.FaceSdkBase;

import com.moe.moemobileapp.R;

public final class LivenessProcessingFragment extends BaseUiFragment {
    public TextView subjectText;
    public ProgressBar progressBar;
    public ImageButton exitButton;
    public TextView environmentText;
    public Button retryButton;
    public TextView resultText;
    public TextView guidelinesText;
    public View cancelButton;
    public ImageView successImage;
    public TextView livenessProgressText;

    /**
     * Mode 3 ViewListener bound to this fragment; the same instance is added in bindViews and
     * removed in unregisterObserver, so removeObserver can find it.
     */
    public final ViewListener styleObserver = new ViewListener(3, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView has already run bindViews. These lookups search the whole tree and overwrite the
        // subjectText set there.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Null only if inflation gave null; the text lookups are then skipped.
        if (view == null) {
            return null;
        } else {
            this.subjectText = (TextView) view.findViewById(R.id.subjectTextView);
            this.environmentText = (TextView) view.findViewById(R.id.environmentTextView);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            return view;
        }
    }

    @Override
    public final void bindViews(View root) {
        // Super wires the buttons and caches the three sections first; the lookups below then
        // replace processingLayout, resultLayout and verifiedLayout using the same ids.
        super.bindViews(root);
        this.processingLayout = root.findViewById(R.id.processingLayout);
        // The layout must contain processingLayout, resultLayout and verifiedLayout, because their
        // children are read below without null checks.
        this.livenessProgressText = (TextView) this.processingLayout.findViewById(R.id.livenessProgressTv);
        if (this.livenessProgressText != null) {
            FaceSdk.getInstance();
            Context context = root.getContext();
            // session is set in onAttach and may be null; it is passed unchanged to the
            // localized-string lookup.
            ActivityDelegate session = this.session;
            this.livenessProgressText.setText(FaceSdkBase.getLocalizedString(context, session, R.string.livenessProcessing_title_processing));
        }

        View resultView = this.resultLayout = root.findViewById(R.id.resultLayout);

        FaceSdk.getInstance();
        ((TextView) resultView.findViewById(R.id.textView)).setText(FaceSdkBase.getLocalizedString(root.getContext(), this.session, R.string.livenessRetry_title_tryAgain));
        FaceSdk.getInstance();
        ((TextView) resultView.findViewById(R.id.guidelinesTxt)).setText(FaceSdkBase.getLocalizedString(root.getContext(), this.session, R.string.livenessRetry_text_guidelines));
        this.subjectText = (TextView) resultView.findViewById(R.id.subjectTextView);
        FaceSdk.getInstance();
        this.subjectText.setText(FaceSdkBase.getLocalizedString(root.getContext(), this.session, R.string.livenessRetry_text_subject));
        // Local only; the environmentText field is set later in onCreateView.
        TextView environmentText = (TextView) resultView.findViewById(R.id.environmentTextView);
        FaceSdk.getInstance();
        environmentText.setText(FaceSdkBase.getLocalizedString(root.getContext(), this.session, R.string.livenessRetry_text_environment));
        this.retryButton = (Button) resultView.findViewById(R.id.retryBtn);
        FaceSdk.getInstance();
        retryButton.setText(FaceSdkBase.getLocalizedString(root.getContext(), this.session, R.string.livenessRetry_action_retry));
        this.exitButton = (ImageButton) resultView.findViewById(R.id.exitBtn);
        this.resultText = (TextView) resultView.findViewById(R.id.textView);
        this.guidelinesText = (TextView) resultView.findViewById(R.id.guidelinesTxt);
        View verifiedLayout = this.verifiedLayout = root.findViewById(R.id.verifiedLayout);
        this.successImage = (ImageView) verifiedLayout.findViewById(R.id.image_success);
        this.cancelButton = root.findViewById(R.id.cancelBtn);
        // Subscribes styleObserver, a ViewListener with mode 3, each time views are bound.
        // unregisterObserver removes it.
        FaceSdk.getInstance().getCustomization().getStyles().observe(this, this.styleObserver);
    }

    @Override
    public final void unregisterObserver() {
        FaceSdk.getInstance().getCustomization().getStyles().removeObserver(this.styleObserver);
    }

    @Override
    public final View findExitButton(View root) {
        // Searches the whole tree, so bindViews wires the first exitBtn found there to close.
        return root.findViewById(R.id.exitBtn);
    }

    @Override
    public final View findActionButton(View root) {
        // Retry gets FragmentClickListener mode 0, which restarts the session.
        return root.findViewById(R.id.retryBtn);

    }

    @Override
    public final View findSideButton(View root) {
        // Cancel gets mode 1, which calls onCancelButtonClick on the host activity.
        return root.findViewById(R.id.cancelBtn);

    }

    @Override
    public final View findPrimaryView(View root) {
        return root.findViewById(R.id.processingLayout);

    }

    @Override
    public final void showRetryReason(int[] reasonIds) {
        int[] reasons = reasonIds;
        // A null array counts as both reasons, so both hints show and a warning is logged.
        if (reasonIds == null) {
            reasons = new int[]{R.string.livenessRetry_text_environment, R.string.livenessRetry_text_subject};
            FaceSdk.getInstance().logger.warn("Not defined error caught");
        }

        int count = reasons.length;
        TextView textToShow;
        TextView textToHide;
        // Example: {livenessRetry_text_environment} shows the environment text and hides the
        // subject text, while a single other id shows the subject text instead. Zero ids, or two
        // or more, show both whatever they are.
        if (count == 1) {
            if (reasons[0] == R.string.livenessRetry_text_environment) {
                textToShow = this.environmentText;
                textToHide = this.subjectText;
            } else {
                textToShow = this.subjectText;
                textToHide = this.environmentText;
            }

            // Needs both text fields, which onCreateView sets after bindViews.
            textToShow.setVisibility(View.VISIBLE);
            textToHide.setVisibility(View.GONE);
        } else {
            // Both become visible, so a hint set to GONE by an earlier single-reason call comes
            // back.
            this.subjectText.setVisibility(View.VISIBLE);
            this.environmentText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final View findResultView(View root) {
        return root.findViewById(R.id.resultLayout);
    }

    @Override
    public final View findVerifiedView(View root) {
        return root.findViewById(R.id.verifiedLayout);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.facesdk_fragment_liveness_processing;
    }


}
