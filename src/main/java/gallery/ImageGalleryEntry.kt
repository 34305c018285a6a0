package gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.article.content.ImageGalleryImage
import app.theme.OneTheme
import app.theme.articleVerticalSpacing
import app.theme.contentWidthModifier
import app.ui.compose.OneCounter
import app.ui.compose.OneImage
import app.ui.compose.oneTextInlines
import app.ui.compose.oneText
import app.ui.extensions.fadeOut

@Composable
internal fun ImageGalleryEntry(
    galleryItem: ImageGalleryImage,
    pos: Int,
    galleryCount: Int,
    openZoom: (pos: Int) -> Unit,
    showAd: Boolean,
) {
    Spacer(Modifier.articleVerticalSpacing())
    // Shows the position against the total. For example, pos 2 with total 10 displays the second
    // of ten.
    OneCounter(
        current = pos,
        total = galleryCount,
        Modifier.contentWidthModifier(),
    )

    Spacer(Modifier.height(OneTheme.dimensions.counterSpacing))

    oneText(
        text = galleryItem.headline.orEmpty(),
        color = OneTheme.colors.headlineText,
        style = OneTheme.typography.headline,
        modifier = Modifier.contentWidthModifier(),
    )

    Spacer(Modifier.height(OneTheme.dimensions.textSpacing))

    // Uses the first source with a non-empty href; if there is none, no image is drawn and the
    // entry has no zoom target.
    galleryItem.sources.firstOrNull { source -> source.href.isNotEmpty() }?.let { source ->
        OneImage(
            url = source.href,
            contentDescription = galleryItem.headline,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(source.getAspectRatio())
                .clickable { openZoom(pos) },
            contentScale = ContentScale.Crop,
        )
    }

    Spacer(Modifier.height(OneTheme.dimensions.imageSpacing))

    oneText(
        text = galleryItem.copyrightNotice.orEmpty(),
        color = OneTheme.colors.copyrightText,
        style = OneTheme.typography.copyright,
        modifier = Modifier.contentWidthModifier(),
    )

    Spacer(Modifier.height(OneTheme.dimensions.textSpacing))

    // A missing caption renders as empty inlines. The caption fades when showAd is true, which the
    // caller sets on the last shown image while more images remain.
    oneTextInlines(
        textInlines = galleryItem.caption?.content ?: emptyList(),
        color = OneTheme.colors.captionText,
        style = OneTheme.typography.caption,
        modifier = Modifier.contentWidthModifier().fadeOut(showAd)
    )

    Spacer(Modifier.height(OneTheme.dimensions.sectionSpacing))
}
