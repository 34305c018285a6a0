/*
 * Draws the title row of a focus teaser group on the group background, with an optional unpainted
 * gap above it. When a content reference is present, the title becomes clickable and shows a
 * trailing arrow. Tapping it calls onTitleClicked, then hands the mapped event to handleEvent.
 */
package feed.focusteasergroup.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.ui.compose.oneText
import app.ui.compose.renderIcon

/**
 * Unlike the footer, handleEvent here accepts a nullable EventInfo, so the header does not filter
 * out a null mapping result.
 */
@Composable
internal fun FocusTeaserGroupHeader(
    text: String?,
    contentReference: ContentReference?,
    handleEvent: (event: EventInfo?) -> Unit,
    onTitleClicked: () -> Unit,
    hasTopPadding: Boolean,
) {
    // The groupSpacing top gap is added only when hasTopPadding is true. It comes before the
    // background, so it stays unpainted.
    Column(
        modifier = Modifier
            .then(if (hasTopPadding) Modifier.padding(top = OneTheme.dimensions.groupSpacing) else Modifier)
            .background(color = OneTheme.colors.groupBackground)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Without a title, the column has no children and zero height, so only the optional top
        // gap remains visible.
        if (text != null) {
            // The padding is applied before clickable, so it sits outside the clickable area.
            // Clicking stays disabled when contentReference is null, so the lambda runs only with
            // a reference.
            Row(
                modifier = Modifier
                    .contentWidthModifier()
                    .padding(
                        top = OneTheme.dimensions.contentSpacing,
                        bottom = OneTheme.dimensions.groupSpacing,
                    )
                    .clickable(enabled = contentReference != null) {
                        onTitleClicked()
                        // Whatever mapEntity returns, including null, is forwarded as-is.
                        handleEvent(contentReference?.mapEntity(text))
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title all remaining row width, which pushes the arrow to
                // the row's end.
                oneText(
                    text = text,
                    color = OneTheme.colors.groupContent,
                    style = OneTheme.typography.groupTitle,
                    modifier = Modifier.weight(1f),
                )

                // Arrow hint that the title leads somewhere
                contentReference?.let {
                    // The icon has no content description, so accessibility services skip it.
                    renderIcon(
                        icon = painterResource(R.drawable.arrow_right),
                        contentDescription = null,
                        modifier = Modifier.padding(start = OneTheme.dimensions.iconSpacing),
                        tint = OneTheme.colors.groupContent
                    )
                }
            }
        }
    }
}
