/*
 * Draws the top bar of the expanded audio player. A close icon on the left calls hidePlayer, and a
 * label with a second icon appears on the right only when expanded is true. Because the outer row
 * fills the width and uses SpaceBetween, the two groups sit at opposite edges.
 */
package audioplayer.ui

import app.ui.compose.OneActionIcon
import app.ui.compose.oneText
import app.theme.OneTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun AudioExpandedPlayerTopBar(
    hidePlayer: () -> Unit,
    expanded: Boolean = false
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The close icon uses the back content description, so screen readers announce it as going
        // back rather than closing.
        OneActionIcon(
            iconRes = R.drawable.close,
            contentDescription = stringResource(R.string.one_content_description_back),
            tint = OneTheme.colors.contentPrimary,
            onClick = hidePlayer
        )
        // expanded defaults to false, so a caller that leaves it out gets only the close icon.
        if (expanded) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                oneText(
                    text = stringResource(R.string.all_files),
                    color = OneTheme.colors.textPrimary,
                    style = OneTheme.typography.label
                )

                OneActionIcon(
                    iconRes = R.drawable.cancel,
                    contentDescription = stringResource(R.string.all_files),
                    tint = OneTheme.colors.contentSecondary,
                    onClick = {}
                )
            }
        }
    }
}
