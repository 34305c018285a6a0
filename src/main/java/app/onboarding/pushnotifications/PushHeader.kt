/*
 * Draws the centred title and subtitle of the push-permission onboarding step, one above the other
 * with medium spacing between them. Both texts use contentWidthModifier and centre alignment; they
 * differ only in string, colour and style, the title using a headline style and the subtitle a
 * larger copy style.
 */
package app.onboarding.pushnotifications

import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.ui.compose.OneText
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

@Composable
fun PushHeader() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Column centres the text block, while TextAlign.Center centres each wrapped line
        // inside that block's width.
        OneText(
            text = stringResource(R.string.onboarding_push_permission_title),
            modifier = Modifier.contentWidthModifier(),
            color = OneTheme.colors.textDefaultMWCLight,
            style = OneTheme.typography.headlineDefaultH3Light,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingMedium))
        OneText(
            text = stringResource(R.string.onboarding_push_permission_subtitle),
            modifier = Modifier.contentWidthModifier(),
            color = OneTheme.colors.textDefaultMWC,
            style = OneTheme.typography.copyLargeDefaultLight,
            textAlign = TextAlign.Center
        )
    }
}
