/*
 * Draws an image gallery from the view model's preview state. The public composable collects that
 * state with lifecycle awareness and binds the view model's callbacks. It passes everything to a
 * stateless composable that walks the items in order. Images become numbered entries, ads become
 * ad views registered as ViewModelStoreOwners, and other item types are skipped. The toggle button
 * and a trailing spacer follow the items.
 */
package gallery

import android.app.Activity
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ads.AdConfig
import app.alertdialog.simpleAdView as adView
import app.article.content.ImageGalleryImage
import app.content3.ContentItem
import app.theme.OneTheme
import app.theme.adWidthModifier

@Composable
internal fun ImageGallery(
    viewModel: GalleryPreviewViewModel,
    origin: String,
    modifier: Modifier = Modifier,
    registerViewModelStoreOwner: (ViewModelStoreOwner) -> Unit,
) {
    // This is null when the composition is not hosted in an Activity; image clicks then do
    // nothing.
    val activity = LocalContext.current as? Activity
    val state by viewModel.previewStateFlow.collectAsStateWithLifecycle()
    ImageGallery(
        state.items,
        state.galleryCount,
        viewModel.imageCount,
        state.buttonState,
        onButtonClicked = viewModel::visibleItemsStateChanged,
        onImageClicked = {
            if (activity != null) {
                viewModel.openGallery(activity, it)
            }
        },
        origin,
        modifier,
        registerViewModelStoreOwner,
    )
}

@Composable
private fun ImageGallery(
    galleryItems: List<ContentItem>,
    galleryCount: Int,
    imageCount: Int,
    buttonState: ButtonState,
    onButtonClicked: (event: GalleryChangedEvent) -> Unit,
    onImageClicked: (pos: Int) -> Unit,
    channelName: String,
    modifier: Modifier = Modifier,
    onRegisterViewModelStoreOwner: (ViewModelStoreOwner) -> Unit,
) {
    Column(modifier = modifier.animateContentSize()) {
        // position counts images only, ads are skipped
        var pos = 0
        galleryItems.forEach { item ->
            when (item) {
                is ImageGalleryImage -> {
                    // Incremented before use, so the first image is numbered 1 and ads between
                    // images do not shift the numbering.
                    pos++
                    ImageGalleryEntry(
                        item,
                        pos,
                        imageCount,
                        onImageClicked,
                        galleryItems.isLastImage(item) && galleryCount < imageCount,
                    )
                }
                is AdConfig -> {
                    adView(item, channelName, Modifier.adWidthModifier())
                    // This runs on every composition of this item, so the registration callback
                    // may receive the same ad more than once.
                    onRegisterViewModelStoreOwner(item)
                }
                else -> {
                    // no-op
                }
            }
        }
        if (buttonState != ButtonState.HIDE) {
            ImageGalleryButton(buttonState, onButtonClicked)
        }
        Spacer(Modifier.height(OneTheme.dimensions.sectionSpacing))
    }
}

/**
 * Matches by equality against the last image in the list, rescanning the list on each call.
 */
private fun List<ContentItem>.isLastImage(item: ImageGalleryImage): Boolean =
    item == filterIsInstance<ImageGalleryImage>().lastOrNull()
