/*
 * Turns a nullable content container into feed items by delegating to toListItems with a fixed
 * origin, the caller's collapse and expansion sets and the embed consent callbacks.
 */
package app.feed.consent

import app.content.mapping.toListItems
import app.content.page.FeedItem
import app.content3.ContentContainer
import app.embed2.EmbedItem
import feed.presentation.FeedItemsMapper
import java.util.UUID

class ConsentedFeedBuilder(
    private val origin: String,
) : FeedItemsMapper {
    override fun <T : ContentContainer> mapFeedItems(
        contentFeed: T?,
        collapsedGroupIds: Set<String>,
        expandedClusters: Set<String>,
        wasConsented: (EmbedItem) -> Boolean,
        updateConsentedEmbeds: (EmbedItem) -> Unit,
    ): List<FeedItem> {
        if (contentFeed == null) {
            return emptyList()
        }
        // A new random UUID string is made on every call, so repeated mappings of the same feed
        // never share that value.
        return contentFeed.content.toListItems(
            origin,
            collapsedGroupIds,
            expandedClusters,
            UUID.randomUUID().toString(),
            true,
            wasConsented,
            updateConsentedEmbeds,
            isTopLevelContent = true,
        )
    }
}
