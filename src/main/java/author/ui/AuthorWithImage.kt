/*
 * Draws the author header for an author that has an image. AuthorWithImage emits up to three parts
 * in order: a round image over an accent band, the name with optional job title and contact
 * references, and an optional expandable description. None of these composables wraps its output
 * in a container, so the caller's layout decides how the parts stack. The same caller modifier is
 * handed to every child, and showMore is passed straight through as the description's expanded
 * flag.
 */
package author.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import app.content3.ImageBlock
import app.extensions.closestWidthVariant
import app.navigation7.EventInfo
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.ui.compose.OneImage
import app.ui.compose.oneText
import author.model.AuthorHeaderItem

/**
 * Stacks a full-width accent band and the round image in one top-centred Box; the image starts
 * `huge` below the top, so any part of its 200 dp frame past the band's 220 dp hangs below the
 * band.
 */
@Composable
private fun AuthorHeader(
    image: ImageBlock,
    modifier: Modifier = Modifier
) {
    Box(contentAlignment = Alignment.TopCenter) {
        // Coloured band behind the upper part of the round author image
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(OneTheme.dimensions.authorImageBackgroundHeightDp())
                .background(OneTheme.colors.backgroundAccent)
                .then(modifier)
        )
        // The variant closest to authorImageSizePx is requested, so the image's width roughly
        // matches the frame; the null content description leaves the image unannounced to
        // accessibility services.
        OneImage(
            url = image.closestWidthVariant(
                OneTheme.dimensions.authorImageSizePx(),
            ).href,
            contentDescription = null,
            modifier = modifier
                .padding(top = OneTheme.dimensions.huge, bottom = OneTheme.dimensions.large)
                .size(OneTheme.dimensions.authorImageFrameSizeDp())
                .clip(CircleShape)
        )
    }
}

@Composable
private fun AuthorContact(
    item: AuthorHeaderItem.AuthorItem,
    trackContactReferenceClicked: (String) -> Unit,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier
) {
    // The name is always drawn; the job title and contact references below it appear only when
    // non-null, all in textPrimary, since they sit below the accent band.
    oneText(
        text = item.author.name,
        color = OneTheme.colors.textPrimary,
        style = OneTheme.typography.headline,
        modifier = modifier.padding(bottom = OneTheme.dimensions.small)
    )

    item.author.jobTitle?.let {
        oneText(
            text = it,
            textAlign = TextAlign.Center,
            color = OneTheme.colors.textPrimary,
            style = OneTheme.typography.caption,
            modifier = modifier.padding(bottom = OneTheme.dimensions.medium).contentWidthModifier()
        )
    }

    item.author.contactReferences?.let {
        ContactReferences(
            modifier = modifier,
            contactReferences = it,
            contentColor = OneTheme.colors.textPrimary,
            trackContactReferenceClicked = trackContactReferenceClicked,
            handleEvent = handleEvent
        )
    }
}

/**
 * Without an image the header is skipped entirely but the name and contacts still render; this
 * composable draws no accent band of its own in that case.
 */
@Composable
internal fun AuthorWithImage(
    item: AuthorHeaderItem.AuthorItem,
    showMore: Boolean,
    onShowMoreClicked: () -> Unit,
    trackContactReferenceClicked: (String) -> Unit,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    item.author.image?.let {
        AuthorHeader(it, modifier)
    }

    AuthorContact(
        item = item,
        trackContactReferenceClicked = trackContactReferenceClicked,
        handleEvent = handleEvent,
        modifier = modifier
    )

    item.author.description?.let {
        AuthorDescription(
            description = it,
            expanded = showMore,
            onShowMoreClicked = onShowMoreClicked,
            modifier = modifier
        )
    }
}
