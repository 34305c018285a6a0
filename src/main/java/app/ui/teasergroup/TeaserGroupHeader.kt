/*
 * Draws a teaser group's header: a full-width, centred column with an optional title row. When a
 * content reference is given, the row is clickable and shows a chevron. A click first calls
 * onTitleClicked, then passes the reference, mapped with the title, to handleEvent.
 */
package app.ui.teasergroup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.ui.compose.OneIcon
import app.ui.compose.OneText
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.news.feed.R

@Composable
internal fun TeaserGroupHeader(
    title: String?,
    entity: ContentReference?,
    handleEvent: (EventInfo?) -> Unit,
    onTitleClicked: () -> Unit,
    noTopPadding: Boolean = false
) {
    // The column keeps its top padding unless noTopPadding is true, so a header without a title
    // still takes that space.
    Column(
        modifier = (if (!noTopPadding) Modifier.padding(top = OneTheme.dimensions.spacing) else Modifier)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        title?.let { headerTitle ->
            Row(
                modifier = Modifier
                    .contentWidthModifier()
                    .padding(
                        top = OneTheme.dimensions.spacing,
                        bottom = OneTheme.dimensions.innerSpacing
                    )
                    .clickable(enabled = entity != null) {
                        onTitleClicked()
                        handleEvent(entity?.mapEntity(headerTitle))
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f gives the title all leftover width, pushing the chevron to the row's
                // end.
                OneText(
                    text = headerTitle,
                    color = OneTheme.colors.text,
                    style = OneTheme.typography.sectionTitle,
                    modifier = Modifier.weight(1f)
                )
                entity?.let {
                    // The chevron is decorative, so it has no content description.
                    OneIcon(
                        painter = painterResource(id = R.drawable.ic_chevron_right),
                        contentDescription = null,
                        modifier = Modifier.padding(start = OneTheme.dimensions.innerSpacing),
                        tint = OneTheme.colors.text
                    )
                }
            }
        }
    }

}
