/*
 * Holds the placeholder icon as one composable lambda, which TeaserImage passes as the Box content
 * whenever a teaser has no image URI.
 */
package teaser3

import androidx.compose.runtime.Composable
import androidx.glance.Image
import androidx.glance.ImageProvider
import widget.stringResource
import widget.R

object TeaserImageSingletons {
    val placeholderContent = @Composable {
        Image(
            provider = ImageProvider(R.drawable.widget_image_placeholder),
            contentDescription = stringResource(R.string.widget_image_placeholder)
        )
    }
}
