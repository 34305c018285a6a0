package app.content.mapping

import app.content.page.BreakingNewsGroup
import app.content.page.HeaderItem
import app.content.page.resolveId
import app.embed2.EmbedItem
import app.teaser2.TeaserType

/**
 * Creates list items for breaking news groups
 * @param origin the tracking origin related to the content the processed items are coming from
 * @param collapsedGroupIds a list of group ids that are currently collapsed
 * @param expandedClusters a list of cluster ids that are currently expanded
 * @param wasConsented returns whether the given embed was consented
 * @param updateConsentedEmbeds function to call back once consented embed status has changed
 * @param addDividers whether to add dividers between items
 * @param isLastElement is this the last element in the list or not
 */
internal fun BreakingNewsGroup.toBrandedGroupItems(
    origin: String,
    collapsedGroupIds: Set<String>,
    expandedClusters: Set<String>,
    wasConsented: (EmbedItem) -> Boolean,
    updateConsentedEmbeds: (EmbedItem) -> Unit,
    addDividers: Boolean,
    isLastElement: Boolean,
) = listOf(
    listOf(HeaderItem),
    content.toListItems(
        origin = origin,
        collapsedGroupIds = collapsedGroupIds,
        expandedClusters = expandedClusters,
        parentGroupId = resolveId(),
        addDividers = false,
        wasConsented = wasConsented,
        updateConsentedEmbeds = updateConsentedEmbeds,
        teaserStyle = TeaserType.BreakingNews,
    ).applyDividers(addDividers && !isLastElement),
).flatten()
