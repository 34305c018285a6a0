/*
 * Lays out one progress row: the elapsed clock, then a slider taking all leftover width, then
 * either a live label or a clock range. The slider reads progress.fraction and reports drags
 * through onSliderValueChange, then onSliderValueChangeFinished on release, so the caller handles
 * seeking and passes back a new Progress.
 */
package videoplayer.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.OneTheme
import app.ui.compose.oneText
import playback.Progress
import playback2.scaledProgressWidth
import playerui.formatClock
import playerui.formatClockRange

@Composable
fun VideoProgressBar(
    progress: Progress,
    onSliderValueChange: (Float) -> Unit,
    onSliderValueChangeFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
    val adjustedModifier = modifier.padding(horizontal = OneTheme.dimensions.videoControlsHorizontalPadding)
    Row(modifier = adjustedModifier, verticalAlignment = Alignment.CenterVertically) {
        // Both labels share the same width modifier, style and single-line limit, and the weighted
        // slider fills the space between them.
        oneText(
            text = progress.formatClock(),
            color = OneTheme.colors.videoControlsText,
            style = OneTheme.typography.videoControlsLabel,
            modifier = Modifier.scaledProgressWidth(),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
        val colors = SliderDefaults.colors(
            thumbColor = OneTheme.colors.sliderThumb,
            activeTrackColor = OneTheme.colors.sliderActiveTrack,
            inactiveTrackColor = OneTheme.colors.sliderInactiveTrack
        )
        // Material Slider's default range is 0 to 1, so a fraction of 0.25 puts the thumb a
        // quarter of the way along.
        Slider(
            value = progress.fraction,
            onValueChange = onSliderValueChange,
            modifier = Modifier.weight(1.0F),
            onValueChangeFinished = onSliderValueChangeFinished,
            colors = colors
        )
        oneText(
            text = if (progress.liveInfo == Progress.LiveStatus.IS_IN_LIVE_WINDOW) stringResource(R.string.live) else progress.formatClockRange(),
            color = OneTheme.colors.videoControlsText,
            style = OneTheme.typography.videoControlsLabel,
            modifier = Modifier.scaledProgressWidth(),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
