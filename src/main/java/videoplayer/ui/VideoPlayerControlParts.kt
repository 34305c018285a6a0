package videoplayer.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.data.DesignTokens
import app.theme.OneTheme
import media.pip.videoPlayPauseSize
import playback.PlayerAction
import playback.PlayerType
import playback.Progress
import playback.ScreenMode
import player.VideoPlayerController
import player.toPlaybackStatus
import playerui.PlayPauseButton

/*
 * The parts VideoPlayerControls places (no file of the first commit declares them), written from its
 * calls: the in-view buttons on top, the play/pause button in the centre, the progress bar below.
 */

fun seekIconSpacing(dimensions: DesignTokens): Dp = dimensions.defaultMargin()

/**
 * VideoPlayer hides the top controls in full screen, so they are the buttons of the in-view player.
 */
@Composable
fun VideoPlayerTopControls(
    availableVideoPlayerTargets: Set<ScreenMode>,
    enterFullscreen: () -> Unit,
    exitFullscreen: () -> Unit,
    enterPiP: () -> Unit,
    modifier: Modifier = Modifier,
) {
    VideoActionButtons(
        availableVideoPlayerTargets = availableVideoPlayerTargets,
        playerAction = {},
        enterFullscreen = enterFullscreen,
        exitFullscreen = exitFullscreen,
        enterPiP = enterPiP,
        isFullscreen = false,
        modifier = modifier,
    )
}

@Composable
fun VideoPlayerCenterControls(
    playbackState: VideoPlayerController.PlayerState,
    playerAction: (PlayerAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    PlayPauseButton(
        state = playbackState.toPlaybackStatus(),
        playerAction = playerAction,
        type = PlayerType.VideoPlayer,
        size = OneTheme.dimensions.videoPlayPauseSize(),
        modifier = modifier,
    )
}

@Composable
fun VideoPlayerBottomControls(
    progress: Progress,
    playerAction: (PlayerAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    VideoProgressBar(
        progress = progress,
        onSliderValueChange = { playerAction(PlayerAction.SeekAction.SeekToRelative(it)) },
        onSliderValueChangeFinished = {},
        modifier = modifier,
    )
}
