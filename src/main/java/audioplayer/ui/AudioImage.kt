/*
 * Shows artwork from a URL string at a fixed size with rounded corners, and falls back to the
 * audio placeholder drawable when loading fails.
 */
package audioplayer.ui

import app.ui.compose.OneImage
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

@Composable
fun AudioImage(
    model: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    size: Dp,
    radius: Dp
) {
    // size is applied before clip, so the corners are rounded at the final size. A null
    // contentDescription marks the image as decorative, so accessibility services skip it.
    OneImage(
        url = model,
        contentDescription = null,
        modifier = modifier.size(size).clip(RoundedCornerShape(radius)),
        contentScale = contentScale,
        alignment = Alignment.Center,
        errorPainter = painterResource(R.drawable.audio_placeholder)
    )
}
