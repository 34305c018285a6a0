/*
 * Shows the expanded audio player by collecting the controller's player state, progress and speed
 * as Compose state and passing them, with the current episode, to a themed surface that picks a
 * portrait or landscape layout. User input flows back the other way. A player action first sets
 * the controller's player type to ExpandedPlayer and is then dispatched. A speed change reports
 * its label through trackSpeedChange before the controller applies it. A back press calls
 * hidePlayer, just as the layout's own hide callback does.
 */
package audioplayer.ui

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.audioplayer.extensions.collectAsStateWithSmoothBuffering
import app.theme.OneTheme
import playback.PlayerAction
import playback.PlayerState
import playback.PlayerType
import playback.PlaybackSpeed
import playback.Progress
import podcast2.EpisodeBase
import podcast2.PlaybackController

@Composable
fun audioExpandedPlayer(
    hidePlayer: () -> Unit,
    modifier: Modifier = Modifier,
    playable: PlaybackController,
    isPlaying: Boolean,
    trackSpeedChange: (String) -> Unit
) {
    // Collecting states
    val currentPlayerState by playable.state.collectAsStateWithSmoothBuffering()
    // Progress and speed use lifecycle-aware collection, so they stop while the lifecycle is below
    // STARTED; player state goes through collectAsStateWithSmoothBuffering instead.
    val currentProgress by playable.observeProgress().collectAsStateWithLifecycle()
    val currentSpeed by playable.observeSpeed().collectAsStateWithLifecycle()
    val episode: EpisodeBase = playable.currentEpisode

    // Show player content
    playerContent(
        episode = episode,
        playerState = currentPlayerState,
        isPlaying = isPlaying,
        progress = currentProgress,
        onPlayerAction = { playerAction ->
            playable.setPlayerType(PlayerType.ExpandedPlayer)
            playable.dispatch(playerAction)
        },
        speed = currentSpeed,
        onSpeedChange = { newSpeed ->
            trackSpeedChange(newSpeed.label)
            playable.setPlaybackSpeed(newSpeed)
        },
        hidePlayer = hidePlayer,
        modifier = modifier,
    )

    // Handle back press
    BackHandler(
        onBack = { hidePlayer() }
    )
}

/**
 * The opt-in is needed because LocalRippleConfiguration is an experimental Material API.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun playerContent(
    episode: EpisodeBase,
    playerState: PlayerState,
    isPlaying: Boolean,
    progress: Progress,
    onPlayerAction: (PlayerAction) -> Unit,
    speed: PlaybackSpeed,
    onSpeedChange: (PlaybackSpeed) -> Unit,
    hidePlayer: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Every ripple drawn by clickable controls inside this provider uses the audio player's
    // configuration instead of the default.
    CompositionLocalProvider(
        LocalRippleConfiguration provides audioPlayerRippleConfiguration() // Apply ripple configuration
    ) {
        // Only the top two corners are rounded, and they use the portrait radius in both
        // orientations.
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(
                topStart = OneTheme.dimensions.expandedPlayerPortraitCornerRadius,
                topEnd = OneTheme.dimensions.expandedPlayerPortraitCornerRadius
            ),
            color = OneTheme.colors.playerBackground,
        ) {
            // Determine orientation
            val configuration = LocalConfiguration.current
            // Keying remember on the configuration recomputes the flag when the device rotates;
            // any orientation other than portrait, including undefined, is treated as landscape.
            val isPortrait = remember(configuration) {
                configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            }

            // Draw player content
            AudioExpandedOrientationAwarePlayer(
                state = playerState,
                isControlsEnabled = isPlaying,
                audioElement = episode,
                progress = progress,
                playerAction = onPlayerAction,
                playbackSpeed = speed,
                setPlaybackSpeed = onSpeedChange,
                isLandscape = !isPortrait,
                hidePlayer = hidePlayer
            )
        }
    }
}
