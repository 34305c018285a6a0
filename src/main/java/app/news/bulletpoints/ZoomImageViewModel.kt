/*
 * Opens the zoom viewer through the injected launcher, passing the tapped image as a one-item list
 * with 1 as the third argument.
 */
package app.news.bulletpoints

import android.app.Activity
import app.content3.ImageSource
import app.zoom.ImageZoomLauncher

class ZoomImageViewModel(private val zoomModule: ImageZoomLauncher) : ImageViewerViewModel() {
    override fun openViewer(activity: Activity, imageSource: ImageSource) {
        zoomModule.openImageZoom(activity, listOf(imageSource), 1)
    }
}
