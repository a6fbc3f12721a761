/*
 * Base activity that keeps the window in sticky immersive full-screen and finishes itself when a
 * finishActivity broadcast arrives. onResume hides the system bars and registers finishReceiver
 * for the actions in FinishActionSet. onPause unregisters it, so broadcasts are handled only while
 * the activity is resumed. The receiver passes each intent that has an action to handleIntent,
 * which subclasses override to do work before the base class unregisters and finishes.
 */
package app.camera2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ImmersiveActivity extends AppCompatActivity {

    public ActivityDelegate delegate;

    /**
     * Intents without an action are dropped here, and handleIntent also ignores empty actions.
     */
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            handleIntent(intent);
        }
    };

    public void handleIntent(Intent intent) {
        String intentAction = intent.getAction();
        if (intentAction != null && !intentAction.isEmpty()) {
            if (intentAction.equals("finishActivity")) {
                // The receiver is unregistered before finish(). The later unregister in onPause
                // then throws, which onPause catches.
                unregisterReceiver(finishReceiver);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            unregisterReceiver(finishReceiver);
        } catch (Exception ignored) {
            // the receiver may already be unregistered
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are reapplied each time the window regains focus, as well as in
        // onResume.
        if (hasFocus) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        View mDecorView = getWindow().getDecorView();
        if (mDecorView != null) {
            mDecorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        IntentFilter finishIntentFilter = new IntentFilter();
        // The filter is rebuilt from a new FinishActionSet on every resume.
        for (String action : new FinishActionSet()) {
            finishIntentFilter.addAction(action);
        }
        // From API 33 (TIRAMISU) the receiver is registered with RECEIVER_NOT_EXPORTED, so other
        // apps cannot send to it; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(finishReceiver, finishIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, finishIntentFilter);
        }
    }
}
