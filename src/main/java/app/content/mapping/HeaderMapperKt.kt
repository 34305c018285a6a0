/*
 * Turns a content group into an optional topic header followed by its mapped content. The content
 * is dropped while the group's id is in collapsedGroupIds. Only BaseTeaserPage groups get a
 * header, and their title falls back to the topic.
 */
package app.content.mapping

import app.content.page.BaseTeaserPage
import app.content.page.ContentGroup
import app.content.page.FeedItem
import app.content.page.resolveId
import app.embed2.EmbedItem
import app.teaser2.TeaserType

/**
 * Creates the optional topic header item for a content group
 */
private fun ContentGroup.createHeaderItem(
    isCollapsed: Boolean,
    groupId: String,
): FeedItem.TopicHeaderItem? = when (this) {
    is BaseTeaserPage -> FeedItem.TopicHeaderItem(
        topicId = groupId,
        topic = topic,
        title = title ?: topic,
        pageReference = pageReference,
        tracking = tracking,
        collapsed = isCollapsed,
    )
    else -> null
}

/**
 * The divider is appended to the content list. A collapsed group therefore still yields header
 * plus divider when dividers are on and it is not last.
 */
internal fun ContentGroup.toCollapsibleItems(
    origin: String,
    collapsedGroupIds: Set<String>,
    expandedClusters: Set<String>,
    wasConsented: (EmbedItem) -> Boolean,
    updateConsentedEmbeds: (EmbedItem) -> Unit,
    teaserStyle: TeaserType?,
    addDividers: Boolean,
    isLastElement: Boolean,
) = run {
    val groupId = resolveId()
    // One resolved id serves as the header's topicId, the collapse key and the children's
    // parentGroupId.
    val isCollapsed = groupId in collapsedGroupIds

    listOf(
        listOfNotNull(createHeaderItem(isCollapsed = isCollapsed, groupId = groupId)),
        (if (isCollapsed) {
            emptyList()
        } else {
            // Children get no dividers of their own. The same collapsed and expanded sets pass
            // down, so nested groups collapse on their own ids.
            content.toListItems(
                origin = origin,
                collapsedGroupIds = collapsedGroupIds,
                expandedClusters = expandedClusters,
                parentGroupId = groupId,
                addDividers = false,
                wasConsented = wasConsented,
                updateConsentedEmbeds = updateConsentedEmbeds,
                teaserStyle = teaserStyle,
            )
        }).applyDividers(addDividers && !isLastElement),
    ).flatten()
}
