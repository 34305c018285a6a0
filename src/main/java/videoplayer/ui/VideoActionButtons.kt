/*
 * Lays out evenly spaced action icons whose presence depends on which screen modes are available
 * and whether the player is fullscreen; each icon forwards its click to one of the supplied
 * callbacks, or, for stop, sends a Stop action through playerAction.
 */
package videoplayer.ui

import app.theme.OneTheme
import app.ui.compose.OneActionIcon
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import playback.PlayerAction
import playback.PlayerAction.PlaybackStateAction
import playback.ScreenMode

@Composable
fun VideoActionButtons(
    availableVideoPlayerTargets: Set<ScreenMode>,
    playerAction: (PlayerAction) -> Unit,
    enterFullscreen: () -> Unit,
    exitFullscreen: () -> Unit,
    enterPiP: () -> Unit,
    isFullscreen: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The picture-in-picture icon depends only on PiPMode being available, not on
        // isFullscreen.
        if (availableVideoPlayerTargets.contains(ScreenMode.PiPMode)) {
            OneActionIcon(
                iconRes = R.drawable.ic_picture_in_picture,
                contentDescription = stringResource(R.string.picture_in_picture),
                tint = OneTheme.colors.actionIconTint,
                onClick = enterPiP
            )
        }

        // The maximize icon appears only outside fullscreen.
        if (!isFullscreen && availableVideoPlayerTargets.contains(ScreenMode.FullscreenMode)) {
            OneActionIcon(
                iconRes = R.drawable.ic_maximize,
                contentDescription = stringResource(R.string.full_screen),
                tint = OneTheme.colors.actionIconTint,
                onClick = enterFullscreen
            )
        }

        // In fullscreen, exactly one of this icon and the next appears: minimize when InViewMode
        // is available, otherwise stop; for example, with targets {FullscreenMode} and
        // isFullscreen true, only the stop icon is drawn.
        if (isFullscreen && availableVideoPlayerTargets.contains(ScreenMode.InViewMode)) {
            OneActionIcon(
                iconRes = R.drawable.ic_minimize,
                contentDescription = stringResource(R.string.exit_full_screen),
                tint = OneTheme.colors.actionIconTint,
                onClick = exitFullscreen
            )
        }

        // Covers fullscreen without an InViewMode target, where no minimize icon is drawn; the
        // Stop lambda is remembered per playerAction.
        if (isFullscreen && !availableVideoPlayerTargets.contains(ScreenMode.InViewMode)) {
            OneActionIcon(
                iconRes = R.drawable.ic_stop_circle,
                contentDescription = stringResource(R.string.stop),
                tint = OneTheme.colors.actionIconTint,
                onClick = remember(playerAction) { { playerAction(PlaybackStateAction.Stop) } }
            )
        }
    }
}
