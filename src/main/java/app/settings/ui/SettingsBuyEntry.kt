/*
 * Draws one settings row for a buy item: an optional tinted icon followed by the offer text on a
 * single line, inside a clickable container that spans the full width. A click reports the item
 * and its offer text to onEntryClicked, and the value that callback returns is not used.
 */
package app.settings.ui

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
import androidx.compose.ui.text.style.TextAlign
import app.settings3.SettingsItem
import app.theme.OneTheme
import app.extensions.iconSize
import app.ui.compose.ClickBoxContainer as ClickBoxContainerContent
import app.ui.compose.OneIcon
import app.ui.compose.oneText

@Composable
internal fun SettingsBuyEntry(
    item: SettingsItem.ActionItem.BuyItem,
    onEntryClicked: (SettingsItem, action: String) -> Any,
    modifier: Modifier
) {
    // Null when the item has no icon resource, which leaves the row as text only.
    val icon = item.icon?.let { painterResource(id = it) }

    // The container always fills the width; the caller's modifier goes to the inner row and is
    // applied after its vertical padding.
    ClickBoxContainerContent(
        modifier = Modifier.fillMaxWidth(),
        onClick = {
            onEntryClicked(item, item.offers.text)
        },
        content = {

        Row(
            modifier = Modifier
                .padding(vertical = OneTheme.dimensions.itemSpacing)
                .then(modifier),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spacer sits inside this block, so no gap appears before the text when there is
            // no icon.
            icon?.let {
                OneIcon(
                    it,
                    contentDescription = item.offers.text,
                    modifier = Modifier.size(OneTheme.dimensions.iconSize),
                    tint = OneTheme.colors.textPrimary
                )
                Spacer(Modifier.width(OneTheme.dimensions.iconTextSpacing))
            }

            // Long offer text is cut to one line.
            oneText(
                text = item.offers.text,
                style = OneTheme.typography.body,
                color = OneTheme.colors.textPrimary,
                textAlign = TextAlign.Start,
                maxLines = 1
            )
        }
    })
}
