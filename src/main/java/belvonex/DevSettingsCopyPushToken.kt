/*
 * Displays the push-notification section of the developer settings: a label-styled headline, a
 * copy field holding the given device id, and an explanatory caption, stacked with medium theme
 * spacing. A copy tap in the field goes unchanged to onCopyTextToClipboard, which does the
 * clipboard write.
 */
package belvonex

import androidx.compose.material.MaterialTheme
import Li.DevSettingsCopyField as devSettingsCopyFieldContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.OneTheme
import app.ui.compose.OneText

@Composable
fun DevSettingsCopyPushToken(
    deviceId: String,
    modifier: Modifier,
    onCopyTextToClipboard: (String) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(OneTheme.spacing.medium),
    ) {
        OneText(
            text = stringResource(R.string.dev_settings_push_notifications_headline),
            color = OneTheme.colors.text,
            style = OneTheme.typography.label,
        )
        devSettingsCopyFieldContent(
            label = stringResource(R.string.dev_settings_push_notifications_field),
            text = deviceId,
            onCopyTextToClipboard = onCopyTextToClipboard
        )
        // The caption takes its style from MaterialTheme rather than OneTheme, so it follows the
        // Material typography scale.
        OneText(
            text = stringResource(R.string.dev_settings_push_notifications_field_info),
            color = OneTheme.colors.text,
            style = MaterialTheme.typography.caption,
        )
    }
}
