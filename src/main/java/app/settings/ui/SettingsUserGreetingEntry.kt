/*
 * Shows a greeting built from the item's user name through a format string resource, or renders
 * nothing when the name is null.
 */
package app.settings.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.settings3.SettingsItem
import app.theme.OneTheme
import app.ui.compose.oneText

@Composable
fun SettingsUserGreetingEntry(item: SettingsItem.ActionItem.GreetingItem, modifier: Modifier) {
    // Nothing is shown when no user name is known
    val name = item.userName ?: return
    // Here top spacing is chained after the caller's modifier, the reverse of the order in the
    // simple and version entries.
    Box(
        modifier = modifier.padding(top = OneTheme.dimensions.itemSpacing)
    ) {
        oneText(
            text = stringResource(R.string.greeting_format, name),
            color = OneTheme.colors.greetingTextColor,
            style = OneTheme.typography.greetingStyle
        )
    }
}
