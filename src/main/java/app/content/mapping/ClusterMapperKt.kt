/*
 * Builds the feed items for a topic cluster: a header from the group's title or logo, the mapped
 * teasers, and a footer holding the cluster id and whether to show a show-more button. For a logo
 * group, the logo's page type sets the cluster type on both header and footer. It also sets the
 * teaser style passed to the recursive toListItems call. Title groups fall back to the Default
 * styles. A cluster with more than three mapped items is cut to three unless its id is in
 * expandedClusters.
 */
package app.content.mapping

import app.content.page.FeedItem
import app.content.page.HeaderGroup
import app.content.page.PageType
import app.embed2.EmbedItem
import app.teaser2.TeaserType
import app.ui.topiccluster.ClusterType

/**
 * The when is used as a value, so it must cover every PageType; Unknown falls back to
 * ClusterType.Default.
 */
private fun PageType.toClusterType() = when (this) {
    PageType.BrandPlus -> ClusterType.BrandPlus
    PageType.Magazine -> ClusterType.Magazine
    PageType.OnlineBlog -> ClusterType.OnlineBlog
    PageType.Recipes -> ClusterType.Recipes
    PageType.Unknown -> ClusterType.Default
}

/**
 * toClusterItems passes showButton as true only when the teaser list was cut short.
 */
private fun createShowMoreInfo(groupId: String, showButton: Boolean, clusterType: ClusterType) =
    FeedItem.ClusterItem.ClusterFooterItem(
        topicClusterId = groupId,
        showButton = showButton,
        clusterType = clusterType,
    )

/**
 * A title group's header always gets ClusterType.Default, whatever its content.
 */
private fun HeaderGroup.createClusterHeader() = when (this) {
    is HeaderGroup.TitleGroup -> FeedItem.ClusterItem.ClusterTitleItem(title = title, clusterType = ClusterType.Default)
    is HeaderGroup.LogoGroup -> FeedItem.ClusterItem.ClusterLogoItem(clusterType = logoType.toClusterType())
}

/**
 * Gives the same cluster type that createClusterHeader puts on the header, so the header and
 * footer of one cluster match.
 */
private fun HeaderGroup.toClusterTypeOf() = when (this) {
    is HeaderGroup.TitleGroup -> ClusterType.Default
    is HeaderGroup.LogoGroup -> logoType.toClusterType()
}

/**
 * Only a BrandPlus logo gets the BrandPlus teaser style; every other logo type, Unknown included,
 * shares GeneralTopicCluster.
 */
private fun HeaderGroup.toClusterTeaserStyle() = when (this) {
    is HeaderGroup.TitleGroup -> TeaserType.Default
    is HeaderGroup.LogoGroup -> when (logoType) {
        PageType.BrandPlus -> TeaserType.BrandPlusTopicCluster
        PageType.Unknown,
        PageType.Magazine,
        PageType.OnlineBlog,
        PageType.Recipes,
        -> TeaserType.GeneralTopicCluster
    }
}

/**
 * Transforms topic clusters into a cluster header, their teasers and a show more footer.
 * Unless the cluster is expanded, only the first three teasers are shown.
 */
internal fun HeaderGroup.toClusterItems(
    origin: String,
    clusterId: String,
    collapsedGroupIds: Set<String>,
    expandedClusters: Set<String>,
    wasConsented: (EmbedItem) -> Boolean,
    updateConsentedEmbeds: (EmbedItem) -> Unit,
    addDividers: Boolean,
    isLastElement: Boolean,
): List<FeedItem> {
    // The cluster id becomes the teasers' parentGroupId, and the cluster style overrides each
    // teaser's own style. Nested items get no dividers.
    val contentList = content.toListItems(
        origin = origin,
        collapsedGroupIds = collapsedGroupIds,
        expandedClusters = expandedClusters,
        parentGroupId = clusterId,
        addDividers = false,
        wasConsented = wasConsented,
        updateConsentedEmbeds = updateConsentedEmbeds,
        teaserStyle = toClusterTeaserStyle(),
    )

    // The size counts mapped feed items, not source entries. With 5 items and an id not in the
    // set, isExpanded is false: 3 items are shown and showButton is true. With 3 items, isExpanded
    // is true and the button is hidden.
    val isExpanded = clusterId in expandedClusters || contentList.size <= 3
    // Only the footer can get a divider, and the last element never gets one.
    return listOf(
        listOf(createClusterHeader()),
        if (isExpanded) contentList else contentList.subList(0, minOf(3, contentList.size)),
        listOf(createShowMoreInfo(clusterId, !isExpanded, toClusterTypeOf())).applyDividers(addDividers && !isLastElement),
    ).flatten()
}
