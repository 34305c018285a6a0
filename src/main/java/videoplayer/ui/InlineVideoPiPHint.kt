/*
 * Draws the inline placeholder shown where the video was while it plays in picture-in-picture. It
 * is a centred column on the surface colour with a paused-playback illustration, a medium spacer
 * and a centred label, all tinted with the onSurface colour.
 */
package videoplayer.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.compose.oneText
import app.ui.compose.renderIcon
import app.theme.OneTheme
import videoplayer.feature.R

@Composable
fun InlineVideoPiPHint(modifier: Modifier = Modifier) {
    val dimens = OneTheme.dimensions
    val colors = OneTheme.colors

    // The caller's modifier comes first, so the full-width, fixed-aspect size from
    // InlineVideoPlayerContent is applied before the background and padding. The padding area is
    // therefore filled with the surface colour.
    Column(
        modifier = modifier
            .background(colors.surface)
            .padding(horizontal = dimens.spacingMedium, vertical = dimens.spacingLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is 50 dp square through pipIconSize. Its content description reuses the same
        // string resource as the text below.
        renderIcon(
            icon = painterResource(R.drawable.ill_playback_paused),
            contentDescription = stringResource(R.string.video_pip_label),
            modifier = Modifier.size(dimens.pipIconSize()),
            tint = colors.onSurface,
        )

        Spacer(modifier = Modifier.height(dimens.spacingMedium))

        oneText(
            text = stringResource(R.string.video_pip_label),
            color = colors.onSurface,
            style = OneTheme.typography.body,
            textAlign = TextAlign.Center,
        )
    }
}
