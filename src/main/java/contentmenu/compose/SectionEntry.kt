/*
 * Renders one tappable navigation entry: an optional icon followed by a one-line name, with
 * onEntryClicked called when the row is tapped.
 */
package contentmenu.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.icon.toImageResource
import app.navigation4.NavigationElement.NavigationSection
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.ui.compose.ClickBoxContainer
import app.ui.compose.oneText
import app.ui.compose.renderIcon

/**
 * Pure content composable for Section Entry (NavigationSection.Entry.SectionEntry).
 * Visual entry inside a section; renders an icon (when present) and the entry name.
 */
@Composable
fun SectionEntry(
    item: NavigationSection.SectionEntry,
    onEntryClicked: () -> Unit
) {
    // The click container fills the full width, so the whole row responds to taps, while the Row
    // inside is narrowed by contentWidthModifier to the content column.
    ClickBoxContainer(
        modifier = Modifier.fillMaxWidth(),
        onClick = onEntryClicked
    ) {
        Row(
            modifier = Modifier.contentWidthModifier()
        ) {
            // The icon is copied into a local value so the null check below smart-casts it. Kotlin
            // cannot smart-cast a property read directly from item.
            val icon = item.icon
            if (icon != null) {
                // The icon's end padding separates it from the name. When the icon is null, the
                // name starts at the row's leading edge with no gap.
                renderIcon(
                    painterResource(icon.toImageResource()),
                    contentDescription = null,
                    modifier = Modifier.padding(end = OneTheme.dimensions.iconSpacing)
                        .align(Alignment.CenterVertically),
                    tint = OneTheme.colors.navigationEntry
                )
            }

            // The name is limited to one line with an ellipsis, and its vertical padding sets the
            // height of the row.
            oneText(
                text = item.name,
                color = OneTheme.colors.navigationEntry,
                style = OneTheme.typography.sectionEntry,
                modifier = Modifier.padding(vertical = OneTheme.dimensions.verticalSpacing),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
