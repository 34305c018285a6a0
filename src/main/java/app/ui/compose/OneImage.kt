/*
 * Shows an image loaded by Coil from a URL inside a box painted with a placeholder colour, with an
 * overlay for loading and one for failure. The public overload builds the image request and a
 * remembered painter, then passes everything to the private overload to draw. The private overload
 * draws the painter to fill the box, then reads painter.state. While that state is Loading it adds
 * the indicator picked by mode. When it is Error it adds the error image.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.content3.Mode
import app.extensions.pxToDp
import app.theme.OneTheme
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

@Composable
fun OneImage(
    url: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    crossfade: Boolean = true,
    mode: Mode = Mode.STATIC,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    showErrorImage: Boolean = true,
    errorPainter: Painter? = null,
    placeholderColor: Color = OneTheme.colors.imageBackground,
) {
    // The request is rebuilt on each composition. When crossfade is true, Coil fades the loaded
    // image in rather than showing it at once.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(url)
            .crossfade(crossfade)
            .build(),
    )
    OneImage(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier,
        mode = mode,
        contentScale = contentScale,
        alignment = alignment,
        showErrorImage = showErrorImage,
        errorPainter = errorPainter,
        placeholderColor = placeholderColor,
    )
}

@Composable
private fun OneImage(
    painter: AsyncImagePainter,
    contentDescription: String?,
    modifier: Modifier,
    mode: Mode,
    contentScale: ContentScale,
    alignment: Alignment,
    showErrorImage: Boolean,
    errorPainter: Painter?,
    placeholderColor: Color,
) {
    // The placeholder colour shows behind the image until it loads. It also shows in any gaps that
    // contentScale leaves, such as the bars Fit leaves when the aspect ratios differ.
    Box(
        modifier = modifier.background(placeholderColor),
        contentAlignment = Alignment.Center,
    ) {
        // The loaded image is drawn first, so any overlay added later in the box is painted over
        // it.
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
            alignment = alignment,
            contentScale = contentScale,
        )
        // Loading indicator drawn on top while the image is still loading
        if (painter.state is AsyncImagePainter.State.Loading) {
            when (mode) {
                Mode.CIRCULAR -> CircularProgressIndicator(color = OneTheme.colors.brand)
                Mode.STATIC -> Image(
                    painter = OneTheme.images.getSecondaryPainter(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                )
                Mode.NONE -> Unit
            }
        }
        // Loading and Error are separate states, so at most one of the two overlays is shown at a
        // time.
        if (painter.state is AsyncImagePainter.State.Error && showErrorImage) {
            val errorImage = errorPainter ?: OneTheme.images.getPrimaryPainter()
            // The error image is sized from its painter's intrinsic pixel size, converted through
            // pxToDp, and centred by the box.
            Image(
                painter = errorImage,
                contentDescription = null,
                modifier = Modifier
                    .size(
                        errorImage.intrinsicSize.width.pxToDp.dp,
                        errorImage.intrinsicSize.height.pxToDp.dp,
                    )
                    .fillMaxHeight(0.2f)
                    .fillMaxWidth(),
                // Only the built-in error image is tinted; a caller-supplied painter is drawn as is
                colorFilter = if (errorPainter != null) null else ColorFilter.tint(OneTheme.colors.errorImageTint),
            )
        }
    }
}
