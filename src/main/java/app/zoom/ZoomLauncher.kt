/*
 * Opens the zoom activity for a list of images and tracks a zoom event before launching it.
 */
package app.zoom

import android.app.Activity
import de.fenvatec.szapp.zoom.impl.ui.ZoomActivity
import app.content3.ImageSource
import analytics.event.PictureZoomedEvent
import app.tracking4.TrackingManager

class ZoomLauncher(
    private val trackingModule: TrackingManager
) : ImageZoomLauncher {

    override fun openImageZoom(activity: Activity, imageSources: List<ImageSource>, positionToDisplay: Int) {
        // Converts the one-based position to an index and clamps it to lastIndex, so 3 gives 2 and
        // 9 with four images gives 3.
        val posToDisplay = (positionToDisplay - 1).coerceAtMost(imageSources.lastIndex)
        // Empty lists return before anything is tracked or launched.
        if (imageSources.isEmpty()) return
        val args = ZoomImages(imageSources, posToDisplay)

        trackingModule.trackEvent(PictureZoomedEvent)
        val intent = ZoomActivity.createIntent(activity, args)
        activity.startActivity(intent)
    }
}
