/*
 * Shows the empty state for the podcast episode list as a single row: a rounded, tinted icon tile,
 * a fixed gap, then the caller's message. Every size, color and text style comes from OneTheme, so
 * the layout changes only through the theme. Only the message text and the outer modifier are set
 * by the caller.
 */
package ui.podcast.episodes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.compose.OneIcon
import app.ui.compose.OneText
import app.theme.OneTheme
import ui.podcast.dimensions.emptyStateIconCornerRadius
import ui.podcast.dimensions.emptyStateIconSize
import ui.podcast.dimensions.emptyStateMinHeight

/**
 * The caller's modifier comes first in the chain, so the full-width and minimum-height rules are
 * added after anything the caller supplies.
 */
@Composable
fun SwipeablePodcastEpisodesEmptyState(
    text: String,
    modifier: Modifier = Modifier
) {

    // defaultMinSize only sets a floor. The row is at least emptyStateMinHeight tall, but it grows
    // if the message wraps onto more lines, and its children stay vertically centred.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = OneTheme.dimensions.emptyStateMinHeight),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The order size, clip, background matters: the fill is painted inside the rounded shape.
        // If background came before clip, the tile would keep square corners.
        Box(
            modifier = Modifier
                .size(OneTheme.dimensions.emptyStateIconSize)
                .clip(RoundedCornerShape(OneTheme.dimensions.emptyStateIconCornerRadius))
                .background(OneTheme.colors.emptyStateIconBackground),
            contentAlignment = Alignment.Center
        ) {
            // The localized content description lets screen readers announce the icon, and the
            // tint overrides the drawable's own colors.
            OneIcon(
                painter = painterResource(app.resources.R.drawable.ic_podcast_episodes_empty),
                contentDescription = stringResource(app.resources.R.string.podcast_episodes_empty_icon_description),
                tint = OneTheme.colors.emptyStateIcon
            )
        }
        Spacer(Modifier.size(OneTheme.dimensions.iconTextSpacing))
        // TextAlign.Start follows layout direction, so the message aligns right in right-to-left
        // locales.
        OneText(
            text = text,
            style = OneTheme.typography.stateMessage,
            color = OneTheme.colors.stateMessageText,
            textAlign = TextAlign.Start
        )

    }
}
