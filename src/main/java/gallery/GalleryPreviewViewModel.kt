/*
 * Turns an image gallery's content into a growing preview. A visible-image count, starting at 1,
 * decides which content items and which button state are published through previewStateFlow.
 * Expand and collapse events change that count, rebuild the state and then send a tracking event.
 * openGallery hands every image's sources to the zoom launcher.
 */
package gallery

import android.app.Activity
import analytics.event.GalleryExpandedEvent
import androidx.lifecycle.ViewModel
import app.article.content.ImageGallery
import app.article.content.ImageGalleryImage
import app.content3.ContentItem
import app.content3.ImageSource
import app.tracking4.TrackingManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.zoom.ImageZoomLauncher

class GalleryPreviewViewModel(
    imageGallery: ImageGallery,
    private val trackingModule: TrackingManager,
    private val zoomModule: ImageZoomLauncher,
) : ViewModel() {

    private val imageItems = imageGallery.content
    private val visibleCountState = MutableStateFlow(1)
    private val previewState = MutableStateFlow(ImageGalleryState(emptyList(), ButtonState.HIDE))
    val imageCount = imageItems.count { it is ImageGalleryImage }
    internal val previewStateFlow: StateFlow<ImageGalleryState> = previewState

    /**
     * Kotlin runs initializers in declaration order, so this must stay below imageItems and
     * imageCount; moved above them, the first state would be built from unset values.
     */
    init {
        updatePreviewState()
    }

    /**
     * With 8 images, a count of 1 gives SHOW, one expand gives 6 and SHOW_MORE, and a second gives
     * 11 and COLLAPSE; a gallery with at most one image never shows the button.
     */
    private fun computeButtonState(): ButtonState = when {
        imageCount <= 1 -> ButtonState.HIDE
        visibleCountState.value == 1 -> ButtonState.SHOW
        visibleCountState.value < imageCount -> ButtonState.SHOW_MORE
        else -> ButtonState.COLLAPSE
    }

    private fun trackButtonClick(buttonName: String) {
        trackingModule.trackEvent(GalleryExpandedEvent(visibleCountState.value.toLong(), buttonName))
    }

    private fun updatePreviewState() {
        previewState.value = ImageGalleryState(buildVisibleItems(), computeButtonState())
    }

    private fun buildVisibleItems(): List<ContentItem> {
        val result = mutableListOf<ContentItem>()
        var imagesSeen = 0
        for (item in imageItems) {
            // The check comes before adding, so non-image items up to the last allowed image are
            // kept and anything after it is dropped; with a count of 1, [text, image, text] yields
            // [text, image].
            if (imagesSeen >= visibleCountState.value) break
            if (item is ImageGalleryImage) imagesSeen++
            result.add(item)
        }
        return result
    }

    fun openGallery(activity: Activity, position: Int) {
        val allSources = mutableListOf<ImageSource>()
        for (item in imageItems) {
            if (item is ImageGalleryImage) {
                allSources.addAll(item.sources)
            }
        }
        zoomModule.openImageZoom(activity, allSources, position)
    }

    fun visibleItemsStateChanged(event: GalleryChangedEvent) {
        when (event) {
            is GalleryChangedEvent.Collapsed -> visibleCountState.value = 1
            is GalleryChangedEvent.Expanded -> visibleCountState.value += 5
        }
        // The state is rebuilt before tracking, so the event carries the new visible count.
        updatePreviewState()
        trackButtonClick(event.buttonName)
    }

    companion object {
        const val MAX_VISIBLE_COUNT = 8
    }
}
