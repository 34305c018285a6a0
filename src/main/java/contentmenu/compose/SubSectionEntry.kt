/*
 * Renders a tappable sub-section row that shows only its name, indented from the content edge, and
 * calls onEntryClicked when tapped.
 */
package contentmenu.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.ui.compose.ClickBoxContainer
import app.ui.compose.oneText

/**
 * Pure content composable for Sub-Section Entry (NavigationSection.SubSectionEntry).
 * Visual sub-section; clickable and invokes [onEntryClicked].
 */
@Composable
fun SubSectionEntry(
    name: String,
    onEntryClicked: () -> Unit
) {
    ClickBoxContainer(
        modifier = Modifier.fillMaxWidth(),
        onClick = onEntryClicked
    ) {
        // The start padding of contentSpacing indents the name, and it is added after
        // contentWidthModifier, so the indent falls inside the content width. The two padding
        // calls add up: one gives the start inset and the other adds verticalSpacing above and
        // below.
        oneText(
            text = name,
            color = OneTheme.colors.navigationEntry,
            style = OneTheme.typography.subSectionEntry,
            modifier = Modifier
                .contentWidthModifier()
                .padding(start = OneTheme.dimensions.contentSpacing)
                .padding(vertical = OneTheme.dimensions.verticalSpacing),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
