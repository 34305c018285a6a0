/*
 * Draws a non-interactive section header for a NavigationElement.Section: its name centered above
 * a 1 dp divider.
 */
package contentmenu.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.navigation4.NavigationElement
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.theme.minClickHeight
import app.ui.compose.oneText

/**
 * Pure content composable for a Section header (NavigationSection.Section).
 * Renders the section title and a divider line. No clickable interaction by default.
 *
 * @see NavigationSection.Section
 */
@Composable
fun Section(
    item: NavigationElement.Section
) {
    // Although nothing here is clickable, the header still has at least minClickHeight, which
    // keeps its height consistent with the tappable rows. The width is limited by
    // contentWidthModifier before the top and bottom padding is added.
    Column(
        modifier = Modifier
            .defaultMinSize(minHeight = OneTheme.dimensions.minClickHeight)
            .contentWidthModifier()
            .padding(
                top = OneTheme.dimensions.contentSpacing,
                bottom = OneTheme.dimensions.verticalSpacing
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A long section name is cut to one line and ends with an ellipsis, so the header never
        // grows taller.
        oneText(
            text = item.name,
            color = OneTheme.colors.sectionHeader,
            style = OneTheme.typography.sectionHeader,
            modifier = Modifier.padding(vertical = OneTheme.dimensions.verticalSpacing),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The divider uses the same color as the title text, which visually ties the line to the
        // header.
        Divider(color = OneTheme.colors.sectionHeader, thickness = 1.dp)
    }
}
