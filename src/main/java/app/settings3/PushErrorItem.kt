/*
 * Shows a clickable error row for a channel that failed to load: a warning icon, a fixed error
 * message that fills the middle, and an error icon at the end, all tinted in the error colour. The
 * message text is the same for every error state.
 */
package app.settings3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.R
import app.theme.OneTheme
import app.ui.compose.oneText
import app.ui.compose.renderIcon

@Composable
fun PushErrorItem(
    item: ChannelUiState.ChannelErrorState,
    onClick: (ChannelUiState) -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole width is the tap target, and onClick receives the error state itself, typed as the
    // general ChannelUiState.
    Box(Modifier
        .fillMaxWidth()
        .clickable { onClick(item) }, contentAlignment = Alignment.CenterStart) {
        // The caller's modifier goes on the inner Row, so padding or sizing from the caller does
        // not change the clickable Box.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icons carry no content description, so accessibility services read only the
            // message text.
            renderIcon(
                icon = painterResource(id = R.drawable.outline_warning_24),
                contentDescription = null,
                tint = OneTheme.colors.errorColor
            )
            Spacer(modifier = Modifier.width(OneTheme.dimensions.horizontalSpacing))
            // Weight 1f lets the message take the leftover width, which pushes the trailing icon
            // to the end of the row.
            oneText(
                text = stringResource(id = R.string.getErrorMessage),
                color = OneTheme.colors.errorColor,
                style = OneTheme.typography.subtitleStyle,
                modifier = Modifier.weight(weight = 1f),
            )
            Spacer(modifier = Modifier.width(OneTheme.dimensions.horizontalSpacing))
            renderIcon(
                icon = painterResource(id = R.drawable.outline_error_24),
                contentDescription = null,
                tint = OneTheme.colors.errorColor
            )
        }
    }
}
