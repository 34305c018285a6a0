package app.videoplayer3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.oneTheme
import app.videoplayer2.StandaloneVideoViewModel
import media.pip.collectAsStateWithSmoothBuffering
import playback.PlayerType
import playback.ScreenMode
import videoplayer.ui.composeVideoPlayer

@Composable
fun VideoActivityPlayer(
    viewModel: StandaloneVideoViewModel,
    enterPipMode: () -> Unit,
    finish: () -> Unit
) {
    oneTheme {
        // Returns from the theme lambda only, so nothing renders until a player is emitted, while
        // both effects below still run.
        val player = viewModel.player.collectAsStateWithLifecycle().value ?: return@oneTheme
        val playerState = player.state.collectAsStateWithSmoothBuffering().value
        val playerProgress = player.progress.collectAsStateWithLifecycle().value
        val playerTargets = player.targets.collectAsStateWithLifecycle().value

        // Every dispatched action first switches the player type to VideoPlayer.
        composeVideoPlayer(
            currentMedia = player.currentMedia,
            state = playerState,
            targets = playerTargets,
            progress = playerProgress,
            dispatch = { action ->
                player.setPlayerType(PlayerType.VideoPlayer)
                player.dispatch(action)
            },
            onToInternal = { viewModel.switchTarget(ScreenMode.FullscreenMode) },
            onToFullscreen = { viewModel.switchTarget(ScreenMode.InViewMode) },
            onToPip = { viewModel.switchTarget(ScreenMode.PiPMode) },
            render = player::setPlayerSurfaceView,
            inPlayerContext = true,
        )
    }
    // Keyed on Unit, so each collector starts once and recomposition never restarts it.
    LaunchedEffect(Unit) {
        viewModel.isDefaultTarget.collect { if (it) enterPipMode() }
    }
    LaunchedEffect(Unit) {
        viewModel.isPlaying.collect { if (it) finish() }
    }
}
