package stories;

import analytics.AnalyticsManager;

import keys.PropertyKeys;

import app.daltalix.events.EventDispatcher;

import listeners.StoriesListener;

import android.content.Context;
import android.widget.FrameLayout;

import orientation.OrientationController;

import data.StoriesDataHandler;

import callbacks.InternalListenerAdapter;

import logging.Logger;

import com.taboola.android.TBLMellaLix;
import com.taboola.android.tblweb.TBLWebUnit;
import com.taboola.android.tblweb.TBLWebViewManager;
import com.taboola.android.z_2;

/**
 * The StoriesView class extends FrameLayout and implements the z_2 interface.
 * It represents a view for displaying stories.
 */
public final class StoriesView extends FrameLayout implements z_2 {
    public StoriesDataHandler storiesDataHandler;

    public TBLMellaLix mellaLix;
    public TBLWebViewManager webViewManager;
    public OrientationController orientationController;

    /**
     * Clears the classic unit.
     */
    @Override
    public void clear() {
        // Does nothing until a unit has been set up.
        if (mellaLix != null) mellaLix.clear();
    }

    /**
     * Gets the classic unit.
     * @return TBLMellaLix: The classic unit.
     */
    public TBLMellaLix getMellaLix() {
        return mellaLix;
    }

    /**
     * Retrieves the stories data handler.
     * @return StoriesDataHandler: The data handler for the stories.
     */
    public StoriesDataHandler getStoriesDataHandler() {
        return storiesDataHandler;
    }

    /**
     * Returns the stories listener.
     * @return null
     */
    public StoriesListener getTBLStoriesListener() {
        // Always returns null; no stories listener is kept here.
        return null;
    }

    /**
     * Locks or unlocks the screen orientation.
     * @param isLocked boolean: If true, the screen orientation will be locked. If false, the screen orientation will be unlocked.
     */
    public void setOrientationLock(boolean isLocked) {
        if (this.orientationController != null) {
            this.orientationController.setOrientationLock(isLocked);
        }
    }

    /**
     * Sets up the classic unit for the stories.
     * @param unit TBLMellaLix: The classic unit to be set up.
     */
    public void setupMellaLix(TBLMellaLix unit) {

        // first setup the classic unit
        mellaLix = unit;
        // Flags the unit as stories-enabled through an extra property set to "true".
        AnalyticsManager extras = new AnalyticsManager();
        extras.put(PropertyKeys.keyOf(com.taboola.android.utils.a_2.ENABLE_STORIES), "true");

        // A null unit is stored as is. The setup below then throws on it, and the error is only
        // logged.
        if (mellaLix != null) {
            mellaLix.setUnitExtraProperties(extras);
        }

        // second setup the internal listener
        try {
            // A missing data handler also throws here and is logged. In that case no listener is
            // attached.
            EventDispatcher dispatcher = this.storiesDataHandler.dispatcher;
            TBLWebUnit webUnit = mellaLix.getTBLWebUnit();
            // The dispatcher's source is overwritten even when the web unit is null.
            dispatcher.source = webUnit;
            if (webUnit != null) {
                dispatcher.webViewManager = webUnit.getWebViewManager();
            }
            // The web unit is fetched again. If it is null, this throws, the listener is not set
            // and the error is logged.
            this.webViewManager = mellaLix.getTBLWebUnit().getWebViewManager();
            if (webViewManager != null) {
                webViewManager.setStoriesInternalListener(new InternalListenerAdapter(this, 10));
            }
        } catch (Exception e) {
            // Failures are only logged. The unit and its extra properties stay set.
            Logger.log("b", "Error setting up StoriesInternalListener. Msg: " + e.getMessage());
        }
    }

    /**
     * Constructs a new StoriesView.
     * @param context Context: The context in which the view is created.
     */
    public StoriesView(Context context) {
        super(context);
    }
}
