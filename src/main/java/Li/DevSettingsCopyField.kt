/*
 * Shows a single-line, read-only, full-width text field with the given label and a copy icon at
 * its end. Tapping the icon passes the field's current text to the callback, which by default does
 * nothing.
 */
package Li

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.OneTheme
import app.R
import app.ui.compose.oneActionIconResource
import app.ui.compose.OneText

@Composable
fun DevSettingsCopyField(
    label: String,
    text: String,
    onCopyTextToClipboard: (String) -> Unit = {},
) {
    TextField(
        value = text,
        onValueChange = {},
        modifier = Modifier.fillMaxWidth(),
        readOnly = true,
        textStyle = OneTheme.typography.body,
        label = {
            OneText(
                text = label,
                color = OneTheme.colors.primaryText,
                style = OneTheme.typography.body,
            )
        },
        trailingIcon = {
            oneActionIconResource(
                resourceId = R.drawable.ic_copy,
                label = stringResource(id = R.string.content_description_copy_field),
                onClick = {
                    onCopyTextToClipboard(text)
                }
            )
        },
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(
            textColor = OneTheme.colors.primaryText,
            focusedIndicatorColor = OneTheme.colors.primaryText,
        )
    )
}
