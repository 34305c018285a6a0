/*
 * Lays out the expanded player's artwork, subtitle and title, stacked and centred in portrait and
 * side by side in landscape. informationPanel picks the container. informationContent chooses
 * image size and corner radius by orientation and emits the image, a spacer and the texts straight
 * into that container. audioTexts then stacks the optional subtitle above the title.
 */
package audioplayer.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.theme.OneTheme
import app.theme.unboundedWidth
import app.ui.compose.oneText

@Composable
fun informationPanel(
    title: String,
    subTitle: String,
    imageUrl: String,
    modifier: Modifier = Modifier,
    isPortrait: Boolean
) {
    if (isPortrait) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // informationContent emits into the caller's scope, so the same children stack here
            // but sit in a line in the Row below.
            informationContent(
                imageUrl = imageUrl,
                title = title,
                subTitle = subTitle,
                isPortrait = isPortrait
            )
        }
    } else {
        // Only the landscape row is forced to full width; the portrait column takes the caller's
        // modifier unchanged.
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            informationContent(
                imageUrl = imageUrl,
                title = title,
                subTitle = subTitle,
                isPortrait = isPortrait
            )
        }
    }
}

@Composable
private fun informationContent(
    imageUrl: String,
    title: String,
    subTitle: String,
    isPortrait: Boolean
) {
    val informationImageSize = if (isPortrait) {
        OneTheme.dimensions.expandedPlayerPortraitImageSize
    } else {
        OneTheme.dimensions.expandedPlayerLandscapeImageSize
    }

    val informationImageCorner = if (isPortrait) {
        OneTheme.dimensions.expandedPlayerPortraitCornerRadius
    } else {
        OneTheme.dimensions.expandedPlayerLandscapeCornerRadius
    }

    AudioImage(
        model = imageUrl,
        size = informationImageSize,
        radius = informationImageCorner
    )

    // This spacer has width only, so it separates image and text in a Row but adds no vertical gap
    // in the portrait Column.
    Spacer(modifier = Modifier.width(OneTheme.dimensions.imageTextSpacing))

    audioTexts(
        title = title,
        subTitle = subTitle,
        isPortrait = isPortrait
    )
}

@Composable
private fun audioTexts(
    title: String,
    subTitle: String,
    isPortrait: Boolean
) {
    // Each text fills the column width, so this alignment places the line within that width:
    // centred under the image in portrait, left-aligned beside it in landscape.
    val textAlign = if (isPortrait) TextAlign.Center else TextAlign.Start

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A blank subtitle skips both the text and its spacer, so the title moves to the top with
        // no gap above it.
        if (subTitle.isNotBlank()) {
            oneText(
                text = subTitle,
                color = OneTheme.colors.subtitleText,
                style = OneTheme.typography.subtitleStyle,
                modifier = Modifier.fillMaxWidth().unboundedWidth(),
                textAlign = textAlign,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(OneTheme.dimensions.textSpacing))
        }

        // The title is always shown, even when empty, and like the subtitle it is cut to a single
        // line.
        oneText(
            text = title,
            color = OneTheme.colors.titleText,
            style = OneTheme.typography.titleStyle,
            modifier = Modifier.fillMaxWidth().unboundedWidth(),
            textAlign = textAlign,
            maxLines = 1
        )
    }
}
