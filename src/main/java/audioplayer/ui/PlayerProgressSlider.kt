package audioplayer.ui

import androidx.compose.material.Slider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.OneTheme
import app.ui.compose.OneText
import playback.PlayerAction
import playback.Progress
import playerui.formatClockRange
import playerui.withRelativeProgress

/**
 * The in-article player's progress: while the user drags, the dragged position is handed on as the shown progress;
 * on release the player seeks to it.
 */
@Composable
fun PlayerProgressSlider(
    progress: Progress,
    onDraggingChange: (Boolean) -> Unit,
    onProgressChange: (Progress) -> Unit,
    playerAction: (PlayerAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Slider(
        value = progress.fraction,
        onValueChange = {
            onDraggingChange(true)
            onProgressChange(progress.withRelativeProgress(it))
        },
        onValueChangeFinished = {
            onDraggingChange(false)
            playerAction(PlayerAction.SeekAction.SeekToRelative(progress.fraction))
        },
        modifier = modifier,
    )
}

/** The time left of the in-article player's episode, e.g. "-1:05". */
@Composable
fun PlayerTimeLabel(progress: Progress, modifier: Modifier = Modifier) {
    OneText(
        text = progress.formatClockRange(),
        color = OneTheme.colors.textPrimary,
        style = OneTheme.typography.caption,
        modifier = modifier,
    )
}
