/*
 * Renders a settings group header: the group type picks a string resource, which is shown as a
 * single-line header with a divider under it.
 */
package app.settings.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.settings3.SettingsItem.GroupHeader
import app.theme.OneTheme
import app.ui.compose.OneDivider
import app.ui.compose.oneText

@Composable
internal fun SettingsHeaderEntry(
    item: GroupHeader,
    modifier: Modifier
) = SettingsHeaderText(
    headerTextResource(item.type),
    modifier
)

@Composable
internal fun SettingsHeaderText(text: String, modifier: Modifier) {
    // The section spacing comes first and the caller's modifier after it, so callers add to the
    // padding rather than replace it.
    Column(
        Modifier
            .padding(
                top = OneTheme.dimensions.sectionSpacing,
                bottom = OneTheme.dimensions.itemSpacing
            )
            .then(modifier)
    ) {
        oneText(
            text = text,
            style = OneTheme.typography.header,
            color = OneTheme.colors.headerText,
            textAlign = TextAlign.Start,
            modifier = Modifier.padding(vertical = OneTheme.dimensions.itemSpacing),
            maxLines = 1
        )
        // Drawn below the text, separating the header from the entries of its group.
        OneDivider(
            color = OneTheme.colors.divider
        )
    }
}

/**
 * The when is used as a value, so it must cover every GroupType, and each new type needs a string
 * resource here before the code compiles.
 */
@Composable
private fun headerTextResource(type: GroupHeader.GroupType): String = when (type) {
    GroupHeader.GroupType.AppearanceGroup -> R.string.appearance_header
    GroupHeader.GroupType.AccountGroup -> R.string.account_header
    GroupHeader.GroupType.LegalGroup -> R.string.legal_header
    GroupHeader.GroupType.SupportGroup -> R.string.support_header
    GroupHeader.GroupType.DebugGroup -> R.string.debug_header
}.let {
    stringResource(id = it)
}
