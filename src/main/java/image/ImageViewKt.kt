/*
 * Draws a feed banner as an image above its title and turns a click into the navigation event of
 * the banner's reference.
 */
package image

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.extensions.closestWidthVariant
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import app.theme.OneTheme
import app.ui.compose.OneImage
import app.ui.compose.oneText
import banner.BannerImage
import images.teaserImageWidth
import screen.currentWindowSize

/**
 * A banner row of a feed: its image, then its title; when clickable, a click hands the banner's
 * reference on as a navigation event.
 */
@Composable
fun imageView(
    banner: BannerImage,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier = Modifier,
    clickable: Boolean = true,
) {
    // No event is sent when the banner has no reference or mapEntity yields null; with clickable
    // false, the column ignores taps.
    Column(modifier.clickable(enabled = clickable) { banner.reference?.mapEntity()?.let(handleEvent) }) {
        // Of the image's width variants, the one closest to the window's width is loaded; its
        // aspect ratio then gives the image's height at full width.
        val image = banner.image.closestWidthVariant(teaserImageWidth(currentWindowSize()))
        OneImage(
            url = image.href,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(image.getAspectRatio()),
            contentScale = ContentScale.Crop,
        )
        // A missing title is drawn as empty text rather than skipped.
        oneText(
            text = banner.title.orEmpty(),
            color = OneTheme.colors.textPrimary,
            style = OneTheme.typography.title,
        )
    }
}
