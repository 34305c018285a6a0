/*
 * Renders one tappable settings row: an optional tinted icon, then a one-line title. A tap passes
 * the item and its resolved title to the caller's callback. The icon id and title id both come
 * from the item's type.
 */
package app.settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.settings3.SettingsItem
import app.theme.OneTheme
import app.theme.defaultIconSize
import app.ui.compose.ClickBoxContainer as ClickBoxContainerContent
import app.ui.compose.oneText
import app.ui.compose.renderIcon

@Composable
fun SettingsSimpleEntry(item: SettingsItem.ActionItem.SimpleItem, onEntryClicked: (SettingsItem, String) -> Any?, modifier: Modifier) {
    // The icon id is optional, and painterResource runs only when it exists; toInt() is needed
    // because that loader takes an Int id.
    val icon = item.type.icon?.let { painterResource(it.toInt()) }
    // The resolved title is used three times: as the visible label, as the icon's content
    // description and as the callback's second argument.
    val title = stringResource(item.type.title)
    // The click area always spans the full width, while the caller's modifier reaches only the
    // inner row; the callback's return value is ignored.
    ClickBoxContainerContent(
        modifier = Modifier.fillMaxWidth(),
        onClick = { onEntryClicked(item, title) }
    ) {
        // Vertical padding comes before the caller's modifier, so it lies outside anything the
        // caller adds.
        Row(
            modifier = Modifier
                .padding(vertical = OneTheme.dimensions.paddingVertical)
                .then(modifier),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                renderIcon(
                    icon = icon,
                    contentDescription = title,
                    modifier = Modifier.size(OneTheme.dimensions.defaultIconSize),
                    tint = OneTheme.colors.primaryColor
                )
                // The spacer belongs with the icon, so without an icon the title starts at the
                // leading edge.
                Spacer(modifier = Modifier.width(OneTheme.dimensions.spacing))
            }
            oneText(
                text = title,
                color = OneTheme.colors.primaryColor,
                style = OneTheme.typography.bodyStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
