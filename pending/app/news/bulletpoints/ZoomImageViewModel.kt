package app.news.bulletpoints

import android.app.Activity
import app.content3.ImageSource
import zoom.ZoomModule

class ZoomImageViewModel(private val zoomModule: ZoomModule) : ImageViewerViewModel() {
    override fun openViewer(activity: Activity, imageSource: ImageSource) {
        // Only the tapped image is passed, so the viewer shows a single image.
        zoomModule.showImages(activity, listOf(imageSource))
    }
}
