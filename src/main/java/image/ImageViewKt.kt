package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import app.theme.OneTheme
import app.ui.compose.oneText
import banner.BannerImage

/**
 * A banner row of a feed: its title; when clickable, a click hands the banner's reference on as a
 * navigation event.
 */
@Composable
fun imageView(
    banner: BannerImage,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier = Modifier,
    clickable: Boolean = true,
) {
    oneText(
        text = banner.title.orEmpty(),
        color = OneTheme.colors.textPrimary,
        style = OneTheme.typography.title,
        modifier = modifier,
        onClick = if (clickable) ({ banner.reference?.mapEntity()?.let(handleEvent) }) else null,
    )
}
