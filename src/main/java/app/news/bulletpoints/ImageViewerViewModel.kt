/*
 * Contract the image composables call to open a viewer for a tapped image from an Activity.
 */
package app.news.bulletpoints

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.content3.ImageSource

abstract class ImageViewerViewModel : ViewModel() {
    abstract fun openViewer(activity: Activity, imageSource: ImageSource)
}
