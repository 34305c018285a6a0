/*
 * Shows the app version as two centred lines of secondary-coloured label text: a fixed caption
 * from resources, then the item's versionName as given.
 */
package app.settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.settings3.SettingsItem
import app.theme.OneTheme
import app.ui.compose.oneText

@Composable
fun SettingsVersionEntry(item: SettingsItem.VersionItem, modifier: Modifier) {
    // Top and bottom padding come before the caller's modifier, so they sit outside whatever the
    // caller adds.
    Column(
        modifier = Modifier
            .padding(
                top = OneTheme.dimensions.versionTopPadding,
                bottom = OneTheme.dimensions.itemSpacing
            )
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        oneText(
            text = stringResource(R.string.version_label),
            color = OneTheme.colors.secondaryColor,
            style = OneTheme.typography.labelStyle
        )
        // No maxLines or overflow is passed, so unlike the simple entry's title a long versionName
        // is not cut to one line here.
        oneText(
            text = item.versionName,
            color = OneTheme.colors.secondaryColor,
            style = OneTheme.typography.labelStyle
        )
    }
}
