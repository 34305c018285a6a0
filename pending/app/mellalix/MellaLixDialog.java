/*
 * Shows a TBLMellaLix in a fullscreen dialog with no title bar, and takes over the back key while
 * a web view manager is attached. onCreate sets the content layout and looks up the frame and the
 * progress bar. onKeyDown walks from webViewManager to the stories controller to pass back presses
 * on. dismiss drops the references to the context and the manager.
 */
package app.mellalix;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import mellalix.MellaLixController;
import mellalix.MellaLixHolder;

import com.taboola.android.TBLMellaLix;

import app.compat.DelegatingHolder;

import logging.Logger;

import receiver.ClassicUnitReceiver;

import stories.StoriesController;

public final class MellaLixDialog extends AlertDialog {

    public final TBLMellaLix mellaLix;
    public Context context;
    public FrameLayout frameLayout;
    public ProgressBar progressBar;
    public DelegatingHolder webViewManager;

    public MellaLixDialog(Context context, TBLMellaLix mellaLix) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.mellaLix = mellaLix;
        this.context = context;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Clearing both fields after dismissal sends later back presses to the default handling.
        // It also stops the dialog from keeping the context and manager reachable.
        context = null;
        webViewManager = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // frameLayout and progressBar stay null until this runs, so code that touches them must
        // wait for onCreate.
        this.setContentView(2131558757);
        this.frameLayout = (FrameLayout) this.findViewById(2131362075);
        this.progressBar = (ProgressBar) this.findViewById(2131362249);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // While webViewManager is set, the back key is consumed and true is returned even when no
        // stories controller exists. In that state the key never reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webViewManager != null) {
            // Each cast assumes the delegate is a MellaLixHolder whose receiver is a
            // ClassicUnitReceiver holding a MellaLixController. Any other shape throws
            // ClassCastException here.
            StoriesController storiesController = ((MellaLixController) ((ClassicUnitReceiver) ((MellaLixHolder) this.webViewManager.delegate).receiver).controller).storiesUnit;
            if (storiesController != null) {
                if (storiesController.webViewManager == null) {
                    Logger.logError("b", "Issue with click | ClassicUnitsWebViewManager is null.");
                } else {
                    Logger.logInfo("b", "TBLStoriesUnit | storiesNativeBackClicked.");
                    storiesController.webViewManager.storiesNativeBackClicked();
                }
            }
            Logger.logInfo("a", "Physical back button was pressed");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
