package feed.presentation

import app.content.page.FeedItem
import app.content3.ContentContainer
import app.embed2.EmbedItem

/**
 * Maps input items contained in the ContentContainer to output FeedItems.
 */
internal interface FeedItemsMapper {
    /**
     * collapsedGroupIds may be null, while expandedClusters may not. Embed consent is reached only
     * through the two callbacks.
     */
    fun <T : ContentContainer> mapFeedItems(
        contentFeed: T?,
        collapsedGroupIds: Set<String>,
        expandedClusters: Set<String>,
        wasConsented: (EmbedItem) -> Boolean,
        updateConsentedEmbeds: (EmbedItem) -> Unit,
    ): List<FeedItem>
}
