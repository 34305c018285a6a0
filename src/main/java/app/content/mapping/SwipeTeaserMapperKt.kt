package app.content.mapping

import app.content.page.FeedItem
import app.content.page.ObleVex
import app.content.page.resolveId
import app.content3.StateMarker
import app.embed2.EmbedItem
import app.teaser2.TeaserType
import kotlinx.collections.immutable.toImmutableList

/**
 * Turns a swipe teaser list into a swipe card item
 * * optional headline
 * * only [StateMarker] entries of the mapped content are kept
 */
internal fun ObleVex.toSwipeTeaserItems(
    origin: String,
    collapsedGroupIds: Set<String>,
    expandedClusters: Set<String>,
    wasConsented: (EmbedItem) -> Boolean,
    updateConsentedEmbeds: (EmbedItem) -> Unit,
    addDividers: Boolean,
    isLastElement: Boolean,
) = listOf(
    FeedItem.ObleVexItem(
        title = title,
        items = content.toListItems(
            origin = origin,
            collapsedGroupIds = collapsedGroupIds,
            expandedClusters = expandedClusters,
            parentGroupId = resolveId(),
            addDividers = false,
            wasConsented = wasConsented,
            updateConsentedEmbeds = updateConsentedEmbeds,
            teaserStyle = TeaserType.SwipeTeaser,
        ).filterIsInstance<StateMarker>().toImmutableList(),
    ),
).applyDividers(
    showDivider = addDividers && !isLastElement,
)
