/*
 * Draws the play/pause control for a player. It shows a progress spinner while the state is
 * BUFFERING, and a clickable icon otherwise. Both the icon drawable and the accessibility label
 * come from the same state, so the label always names the action a click will perform. The click
 * sends Pause or Play through playerAction.
 */
package playerui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.theme.OneTheme
import app.ui.compose.oneActionIconResource
import playback.PlayerAction
import playback.PlayerType

@Composable
fun PlayPauseButton(
    state: PlaybackState2,
    playerAction: (PlayerAction) -> Unit,
    type: PlayerType,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    when (state) {
        // While buffering, only the spinner is shown and there is no click handler, so playback
        // cannot be toggled until the state changes.
        PlaybackState2.BUFFERING -> {
            CircularProgressIndicator(
                modifier = modifier
                    .testTag("play-pause-btn-progress-indicator-test-tag")
                    .size(size),
                color = OneTheme.colors.primary)
        }
        else -> {
            oneActionIconResource(
                resourceId = iconRes(state, type),
                label = stringResource(id = stateLabelRes(state)),
                modifier = modifier
                    .testTag("play-pause-btn-icon-test-tag")
                    .size(size),
                onClick = {
                    // Toggles playback: pause while playing, otherwise play
                    when (state) {
                        // PAUSED is the only other state that reaches this handler, because
                        // BUFFERING never renders the icon.
                        PlaybackState2.PLAYING -> playerAction(PlayerAction.PlaybackStateAction.Pause)
                        else -> playerAction(PlayerAction.PlaybackStateAction.Play())
                    }
                })
        }
    }
}

/**
 * The label describes the action, not the current state: PLAYING yields the "pause" string and
 * PAUSED yields the "play" string.
 */
private fun stateLabelRes(state: PlaybackState2): Int = when (state) {
    PlaybackState2.PLAYING -> R.string.player_accessibility_pause
    else -> R.string.player_accessibility_play
}

private fun iconRes(
    state: PlaybackState2,
    type: PlayerType,
): Int {
    // The outer when picks pause versus play from the state. The inner when picks the drawable
    // variant for the player type. Because each inner when is used as a value, it must cover every
    // PlayerType, so a new type needs a branch in both.
    return when (state) {
        PlaybackState2.PLAYING -> {
            when (type) {
                PlayerType.StickyPlayer -> R.drawable.ic_pause
                PlayerType.ExpandedPlayer -> R.drawable.ic_pause_large
                PlayerType.AudioPlayer -> R.drawable.ic_mediaplayer_sticky_pause_background
                PlayerType.VideoPlayer -> R.drawable.ic_mediaplayer_video_pause
            }
        }
        else -> {
            when (type) {
                PlayerType.StickyPlayer -> R.drawable.ic_play
                PlayerType.ExpandedPlayer -> R.drawable.ic_play_large
                PlayerType.AudioPlayer -> R.drawable.ic_mediaplayer_sticky_play_background
                PlayerType.VideoPlayer -> R.drawable.ic_mediaplayer_video_play
            }
        }
    }
}

@Composable
private fun iconTint(type: PlayerType): Color {
    return when (type) {
        PlayerType.AudioPlayer -> OneTheme.colors.onSurfaceVariant
        PlayerType.ExpandedPlayer -> OneTheme.colors.onPrimary
        PlayerType.StickyPlayer -> OneTheme.colors.onPrimary
        PlayerType.VideoPlayer -> OneTheme.colors.onPrimary
    }
}
