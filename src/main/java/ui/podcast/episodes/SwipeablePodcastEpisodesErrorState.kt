/*
 * Shows the error state for the episode list: a fixed failure message and, below it, an optional
 * secondary button. The button appears only when a click handler is given.
 */
package ui.podcast.episodes

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.compose.OneText
import app.theme.OneTheme
import buttons.oneButtonSecondaryBody

/**
 * Because onClick defaults to null, a caller that passes nothing gets a message-only state.
 */
@Composable
internal fun SwipeablePodcastEpisodesErrorState(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    Column(
        modifier = modifier
    ) {
        OneText(
            text = stringResource(app.resources.R.string.error_failed_to_load_episodes),
            style = OneTheme.typography.stateMessage,
            color = OneTheme.colors.stateMessageText,
            textAlign = TextAlign.Start
        )

        // When onClick is null, neither the spacer nor the button is composed, so no empty gap is
        // left under the message.
        onClick?.let {
            // Padding on an empty Spacer applies to all sides, so the vertical gap is twice
            // buttonSpacing. For example, 8 dp of spacing gives a 16 dp gap.
            Spacer(Modifier.padding(OneTheme.dimensions.buttonSpacing))
            // The button reuses the same onClick, with a fixed label and forward-arrow icon.
            oneButtonSecondaryBody(
                title = stringResource(app.resources.R.string.error_view_more),
                icon = painterResource(app.resources.R.drawable.ic_arrow_forward),
                onClick = onClick
            )
        }
    }
}
