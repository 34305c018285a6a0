/*
 * Draws one feed entry as a Teaser when the item is a FeedItem.TeaserItem, passing along the
 * tracking source, the impression flag and the event callback. Any other StateMarker draws
 * nothing.
 */
package app.oblevex

import androidx.compose.runtime.Composable
import app.content.page.FeedItem
import app.content2.ApiTrackingSource
import app.content3.StateMarker
import app.navigation7.EventInfo
import news.teaser.compose.Teaser

@Composable
fun ObleVexItem(
    docType: ApiTrackingSource,
    enabled: Boolean,
    handleEvent: (EventInfo) -> Unit,
    item: StateMarker,
) {
    if (item is FeedItem.TeaserItem) {
        // The with block lets teaser and teaserStyle be read from the smart-cast item.
        with(item) {
            Teaser(
                teaser = teaser,
                trackingSource = docType,
                trackImpression = enabled,
                handleEvent = handleEvent,
                teaserType = teaserStyle,
            )
        }
    }
}
