/*
 * Shows the standalone video player inside the app theme and draws nothing until the view model
 * has a player. The player's state, progress and targets are collected as Compose state. UI
 * actions and screen-mode changes are passed back to the player and the view model. Two effects
 * are launched once, when the composable enters composition: one enters PiP whenever
 * isDefaultTarget emits true, and the other finishes whenever isPlaying emits true.
 */
package app.videoplayer3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.oneTheme
import app.videoplayer2.StandaloneVideoViewModel
import media.pip.collectAsStateWithSmoothBuffering
import playback.PlayerType
import playback.ScreenMode
import videoplayer.ui.VideoPlayer

@Composable
fun VideoActivityPlayer(
    viewModel: StandaloneVideoViewModel,
    enterPipMode: () -> Unit,
    finish: () -> Unit
) {
    oneTheme {
        // Returning from the theme lambda only skips the player UI, so both effects below still
        // run while the player is null.
        val player = viewModel.player.collectAsStateWithLifecycle().value ?: return@oneTheme
        val playerState = player.state.collectAsStateWithSmoothBuffering().value
        val playerProgress = player.observeProgress().collectAsStateWithLifecycle().value
        val playerTargets = player.targets().collectAsStateWithLifecycle().value

        VideoPlayer(
            videoItem = player.currentMedia(),
            state = playerState,
            availableVideoPlayerTargets = playerTargets,
            progress = playerProgress,
            playerAction = { action ->
                player.setPlayerType(PlayerType.VideoPlayer)
                player.dispatch(action)
            },
            enterFullscreen = { viewModel.switchTarget(ScreenMode.FullscreenMode) },
            exitFullscreen = { viewModel.switchTarget(ScreenMode.InViewMode) },
            enterPiP = { viewModel.switchTarget(ScreenMode.PiPMode) },
            setSurfaceView = player::setPlayerSurfaceView,
            isFullscreen = true,
        )
    }
    LaunchedEffect(Unit) {
        viewModel.isDefaultTarget.collect { if (it) enterPipMode() }
    }
    LaunchedEffect(Unit) {
        viewModel.isPlaying.collect { if (it) finish() }
    }
}
