/*
 * Draws the bottom strip of a focus teaser group. The strip is a group-coloured block that holds
 * an underlined "more" button when a content reference exists. Tapping the button first notifies
 * the caller, then turns the reference into a navigation event.
 */
package feed.focusteasergroup.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import app.theme.OneTheme
import app.theme.contentWidthModifier
import buttons.oneButtonUnderlinedTextBody

/**
 * The text parameter is not displayed here; it is only passed to mapEntity to build the event.
 */
@Composable
internal fun FocusTeaserGroupFooter(
    text: String?,
    contentReference: ContentReference?,
    handleEvent: (event: EventInfo) -> Unit,
    onFooterClicked: () -> Unit,
) {
    // Modifier order matters: the first bottom padding (groupSpacing) lies outside the background
    // and stays unpainted, and the second (contentSpacing) lies inside it. With a null reference,
    // this padded strip is still drawn, just empty.
    Column(
        modifier = Modifier
            .padding(bottom = OneTheme.dimensions.groupSpacing)
            .background(color = OneTheme.colors.groupBackground)
            .padding(bottom = OneTheme.dimensions.contentSpacing)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The "more" link is only shown when the group points to a target
        if (contentReference != null) {
            // Each tap runs onFooterClicked first; handleEvent is called only if mapEntity returns
            // a non-null event.
            oneButtonUnderlinedTextBody(
                text = stringResource(R.string.compass_feed_tag_block_more_link),
                modifier = Modifier
                    .contentWidthModifier()
                    .padding(top = OneTheme.dimensions.itemSpacing)
                    .fillMaxWidth(),
                icon = painterResource(R.drawable.icon_navigation_forward),
                onClick = {
                    onFooterClicked()
                    contentReference?.mapEntity(text)?.let(handleEvent)
                },
            )
        }
    }
}
