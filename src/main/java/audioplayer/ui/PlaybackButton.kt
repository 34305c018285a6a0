/*
 * Draws a play/pause toggle with an optional text label, choosing the icon, content description
 * and tap action from the playback state it is given. PlaybackButton only forwards its arguments
 * to a private content composable, renaming play and pause to playAction and pauseAction, and a
 * third private helper picks the icon painter. No state is held here: the caller passes the
 * current PlaybackState2, and the button changes only when it is recomposed with a new state after
 * play or pause runs.
 */
package audioplayer.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.R
import app.theme.OneTheme
import app.ui.compose.OneIcon as ThemedIcon
import app.ui.compose.OneText as ThemedText
import app.ui.extensions.paddingToMinTouchTargetSize
import podcast2.PlaybackState2

@Composable
fun PlaybackButton(
    playText: String,
    pauseText: String,
    drawLabel: Boolean,
    buttonState: PlaybackState2,
    play: () -> Unit,
    pause: () -> Unit,
    modifier: Modifier = Modifier,
) {
    drawPlaybackButtonContent(
        playText = playText,
        pauseText = pauseText,
        drawLabel = drawLabel,
        buttonState = buttonState,
        playAction = play,
        pauseAction = pause,
        modifier = modifier
    )
}

@Composable
private fun drawPlaybackButtonContent(
    playText: String,
    pauseText: String,
    drawLabel: Boolean,
    buttonState: PlaybackState2,
    playAction: () -> Unit,
    pauseAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        // The whole row, icon and label alike, forms one tap target.
        Row(
            modifier = Modifier
                .paddingToMinTouchTargetSize()
                .clickable {
                    // A tap triggers the action opposite to the current state: Paused calls play
                    // and Playing calls pause. Buffering ignores the tap, so repeated taps during
                    // loading trigger nothing.
                    when (buttonState) {
                        PlaybackState2.Paused -> playAction()
                        PlaybackState2.Playing -> pauseAction()
                        PlaybackState2.Buffering -> {}
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // While buffering, a progress spinner sized by playPauseBtnProgressSize replaces the
            // icon.
            if (buttonState != PlaybackState2.Buffering) {
                // The description names what a tap would do: the pause text while playing,
                // otherwise the play text, which here means Paused because Buffering takes the
                // other branch.
                ThemedIcon(
                    painter = playPauseIconPainter(buttonState),
                    contentDescription = if (buttonState == PlaybackState2.Playing) pauseText else playText,
                    tint = OneTheme.colors.iconTint,
                )
            } else {
                Box(contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(OneTheme.dimensions.playPauseBtnProgressSize),
                        color = OneTheme.colors.primary,
                    )
                }
            }
            // Optional label after a small gap, whose text names the tap's action like the icon's
            // content description: the pause text while playing, else the play text.
            if (drawLabel) {
                Spacer(modifier = Modifier.width(OneTheme.dimensions.spacingXs))
                ThemedText(
                    text = if (buttonState == PlaybackState2.Playing) pauseText else playText,
                    color = OneTheme.colors.labelText,
                    style = OneTheme.typography.label,
                )
            }
        }
    }
}

/**
 * Only Playing gets the pause icon; every other state gets the play icon, and in practice only
 * Paused reaches this helper because Buffering shows the spinner instead.
 */
@Composable
private fun playPauseIconPainter(buttonState: PlaybackState2) =
    if (buttonState == PlaybackState2.Playing) {
        painterResource(R.drawable.ic_pause_button)
    } else {
        painterResource(R.drawable.ic_play_button)
    }
