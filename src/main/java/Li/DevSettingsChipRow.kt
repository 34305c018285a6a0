/*
 * Renders a full-width row with a text label followed by a chip showing a value. Tapping the chip
 * hands that value to the caller's callback, which by default does nothing. Both texts use the
 * theme's primary text colour and body style.
 */
package Li

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Chip
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.OneTheme
import app.ui.compose.OneText

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DevSettingsChipRow(
    label: String,
    value: String,
    onTextCopied: (String) -> Unit = {},
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        OneText(
            text = label,
            color = OneTheme.colors.primaryText,
            style = OneTheme.typography.body,
        )
        // The chip sits directly after the label with no spacer, because the row places its
        // children from the start.
        Chip(
            onClick = { onTextCopied(value) },
            content = {
                OneText(
                    text = value,
                    color = OneTheme.colors.primaryText,
                    style = OneTheme.typography.body,
                )
            },
        )
    }
}
