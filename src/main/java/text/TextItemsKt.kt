package text

import analytics.event.AnalyticsEvent
import analytics.event.TextLinkListButtonClickedEvent
import analytics.event.TextLinkListClickedEvent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.content.page.FeedItem
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import app.theme.OneTheme
import app.ui.compose.oneText

/**
 * The heading of a text link list; an item without text shows nothing.
 */
@Composable
fun headerTextItem(item: FeedItem.TextItem.HeaderTextItem, modifier: Modifier = Modifier) {
    item.text?.let {
        oneText(text = it, color = OneTheme.colors.groupContent, style = OneTheme.typography.groupTitle, modifier = modifier)
    }
}

/**
 * One link of a text link list: a click is tracked (when the link has tracking data) and hands the
 * link's reference on as a navigation event.
 */
@Composable
fun textLinkItem(
    item: FeedItem.TextItem.TextLinkItem,
    trackEvent: (AnalyticsEvent) -> Unit,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier = Modifier,
) {
    oneText(
        text = item.textLink.text,
        color = OneTheme.colors.textPrimary,
        style = OneTheme.typography.listItem,
        modifier = modifier,
        onClick = {
            item.textLink.tracking?.let { trackEvent(TextLinkListClickedEvent(it)) }
            item.textLink.reference.mapEntity()?.let(handleEvent)
        },
    )
}

/**
 * The closing link of a text link list: a click is tracked as a button click named by the link's
 * text and hands the link's reference on as a navigation event.
 */
@Composable
fun textLinkListFooterItem(
    item: FeedItem.TextItem.FooterTextLinkItem,
    trackEvent: (AnalyticsEvent) -> Unit,
    handleEvent: (EventInfo) -> Unit,
) {
    oneText(
        text = item.textLink.text,
        color = OneTheme.colors.groupContent,
        style = OneTheme.typography.showMoreButton,
        onClick = {
            trackEvent(TextLinkListButtonClickedEvent(item.textLink.text))
            item.textLink.reference.mapEntity()?.let(handleEvent)
        },
    )
}
