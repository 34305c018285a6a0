/*
 * Renders playback progress as a Material slider plus a row of two clock labels, all read from one
 * Progress value. The slider keeps no value of its own. It shows progress.fraction and reports
 * drags and drag end through callbacks, so the caller must feed back an updated progress for the
 * thumb to move.
 */
package audioplayer.ui

import app.ui.compose.oneText
import app.theme.OneTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Slider
import androidx.compose.material.SliderColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import playback.Progress
import playerui.formatClock
import playerui.formatClockRange

@Composable
fun AudioProgressSlider(
    progress: Progress,
    onSliderValueChange: (Float) -> Unit,
    onSliderValueChangeFinished: () -> Unit,
    sliderColors: SliderColors,
    modifier: Modifier = Modifier
) {
    // Slider uses its default 0f..1f range, so progress.fraction should fall in that range, and
    // onSliderValueChange receives values in the same range.
    Slider(
        value = progress.fraction,
        onValueChange = onSliderValueChange,
        modifier = modifier,
        onValueChangeFinished = onSliderValueChangeFinished,
        colors = sliderColors,
    )
}

@Composable
fun AudioProgressSliderTexts(
    progress: Progress,
    modifier: Modifier = Modifier
) {
    // Theme horizontal padding insets both labels from the screen edges.
    Row(
        modifier = modifier
            .padding(horizontal = OneTheme.dimensions.horizontalPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The left label shows formatClock of the progress and the right one shows
        // formatClockRange. SpaceBetween pins them to the two ends of the row.
        oneText(
            text = progress.formatClock(),
            color = OneTheme.colors.contentPrimary,
            style = OneTheme.typography.caption
        )
        oneText(
            text = progress.formatClockRange(),
            color = OneTheme.colors.contentPrimary,
            style = OneTheme.typography.caption
        )
    }
}
