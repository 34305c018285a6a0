/*
 * Draws a full-width preview box with an optional cropped image under a centered play icon;
 * tapping the icon sends a Play action through the playerAction callback.
 */
package videoplayer.ui

import app.theme.OneTheme
import app.ui.compose.OneActionIcon
import app.ui.compose.OneImage
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import playback.PlayerAction
import playback.PlayerAction.PlaybackStateAction

@Composable
fun InlineVideoPreviewImage(
    previewImage: String?,
    playerAction: (PlayerAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxWidth().background(OneTheme.colors.previewBackground),
        contentAlignment = Alignment.Center,
    ) {
        // When previewImage is null, no image is drawn, and only the background color and play
        // icon show.
        previewImage?.let {
            OneImage(
                url = it,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
        }

        // Declared after the image inside the Box, so it is drawn on top; the click lambda is
        // remembered per playerAction and is rebuilt only when that callback changes, while each
        // click builds a fresh Play action.
        OneActionIcon(
            iconRes = R.drawable.ic_play_lg,
            contentDescription = stringResource(R.string.play),
            tint = OneTheme.colors.playIconTint,
            onClick = remember(playerAction) { { playerAction(PlaybackStateAction.Play()) } },
        )
    }
}
