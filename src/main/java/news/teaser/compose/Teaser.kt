package news.teaser.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.content2.ApiTrackingSource
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import app.teaser2.Teaser
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.ui.compose.oneText

/**
 * A teaser row: its headline; a click hands the teaser's reference on as a navigation event.
 * trackingSource names the list the teaser stands in.
 */
@Composable
fun Teaser(
    teaser: Teaser,
    trackingSource: ApiTrackingSource,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier = Modifier,
) {
    oneText(
        text = teaser.headline,
        color = OneTheme.colors.textPrimary,
        style = OneTheme.typography.headline,
        modifier = modifier.contentWidthModifier(),
        onClick = { teaser.reference.mapEntity()?.let(handleEvent) },
    )
}
