package app.zoom

import android.app.Activity
import app.content3.ImageSource

/**
 * Opens the full-screen zoom on [imageSources], at the one-based [positionToDisplay]
 * (implemented by [ZoomLauncher]).
 */
interface ImageZoomLauncher {
    fun openImageZoom(activity: Activity, imageSources: List<ImageSource>, positionToDisplay: Int)
}
