/*
 * Renders the teaser thumbnail in a frame of fixed width, height and corner radius. With a URI the
 * image comes from getImageProvider and is cropped to the frame. Without one, a box in the
 * disabled colour centres the shared placeholder content from TeaserImageSingletons.
 */
package teaser3

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.ContentScale
import androidx.glance.layout.height
import androidx.glance.layout.width
import widget.getImageProvider
import widget.teaserImageCornerRadius
import widget.teaserImageHeight
import widget.teaserImageWidth
import widget.theme.WidgetThemeAccessor as WidgetTheme

@Composable
fun TeaserImage(uri: Uri?, contentDescription: String?) {
    // Both branches use this one modifier, so the frame keeps the same size and rounding whether
    // or not an image exists and the row does not shift.
    val modifier = GlanceModifier
        .width(WidgetTheme.dimensions.teaserImageWidth)
        .height(WidgetTheme.dimensions.teaserImageHeight)
        .cornerRadius(WidgetTheme.dimensions.teaserImageCornerRadius)
    if (uri != null) {
        Image(
            provider = getImageProvider(uri),
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
    } else {
        // Without an image URI a placeholder is shown in the same frame
        Box(
            modifier = modifier.background(WidgetTheme.colors.disabledColor),
            contentAlignment = Alignment.Center,
            content = TeaserImageSingletons.placeholderContent
        )
    }
}
