package app.content.mapping

import app.ads.AdConfig
import app.content.page.BreakingNewsGroup
import app.content.page.ContentGroup
import app.content.page.FeedItem
import app.content.page.HeaderGroup
import app.content.page.PageIntro
import app.content.page.ObleVex
import app.content.page.TeaserGroup
import app.content.page.TextLinkList
import app.content3.ContentItem
import app.embed2.EmbedItem
import app.extensions.isLastIndex
import app.teaser2.Teaser
import app.teaser2.TeaserType
import banner.BannerImage
import podcast2.ActivePodcastEpisodesContainer
import podcast2.LatestPodcastEpisodesContainer
import podcast2.PodcastPlaceholder
import podcast2.PodcastTeaser

/**
 * A mapper from [ContentItem] to [FeedItem]
 *
 * @param origin the tracking origin related to the content the processed items are coming from
 * @param collapsedGroupIds a list of group ids that are currently collapsed
 * @param expandedClusters a list of cluster ids that are currently expanded
 * @param parentGroupId id of the parent group
 * @param addDividers whether to add dividers between items
 * @param wasConsented returns whether the given embed was consented
 * @param updateConsentedEmbeds function to call back after consented embed status has changed
 * @param teaserStyle optional style overriding the teasers' own style
 * @param isTopLevelContent true, if we extract list items for top level content header
 */
internal fun List<ContentItem>.toListItems(
    origin: String,
    collapsedGroupIds: Set<String>,
    expandedClusters: Set<String>,
    parentGroupId: String,
    addDividers: Boolean,
    wasConsented: (EmbedItem) -> Boolean,
    updateConsentedEmbeds: (EmbedItem) -> Unit,
    teaserStyle: TeaserType? = null,
    isTopLevelContent: Boolean = false,
): List<FeedItem> = mutableListOf<FeedItem>().also { list ->
    var clusterIndex = 0

    // Cluster ids count only HeaderGroup items, in list order, so they run "0", "1", and so on.
    // Each call starts again at 0, including nested calls.
    this.forEachIndexed { index, item ->
        val isFirstBumpHeader = index == 0 && isTopLevelContent

        // Branches are tested from top to bottom and the first match wins. If a type is also a
        // ContentGroup, moving its branch below ContentGroup would change how it is mapped.
        val result = when (item) {
            is HeaderGroup -> item.toClusterItems(
                origin = origin,
                clusterId = clusterIndex++.toString(),
                collapsedGroupIds = collapsedGroupIds,
                expandedClusters = expandedClusters,
                wasConsented = wasConsented,
                updateConsentedEmbeds = updateConsentedEmbeds,
                addDividers = addDividers,
                isLastElement = isLastIndex(index),
            )
            is TeaserGroup -> item.toGroupItems(
                origin = origin,
                isFirstElement = isFirstBumpHeader,
                collapsedGroupIds = collapsedGroupIds,
                expandedClusters = expandedClusters,
                wasConsented = wasConsented,
                updateConsentedEmbeds = updateConsentedEmbeds,
                addDividers = addDividers,
                isLastElement = isLastIndex(index),
                teaserStyle = teaserStyle,
            )
            is BreakingNewsGroup -> item.toBrandedGroupItems(
                origin = origin,
                collapsedGroupIds = collapsedGroupIds,
                expandedClusters = expandedClusters,
                wasConsented = wasConsented,
                updateConsentedEmbeds = updateConsentedEmbeds,
                addDividers = addDividers,
                isLastElement = isLastIndex(index),
            )
            // swipe carousel teasers
            is ObleVex -> item.toSwipeTeaserItems(
                origin = origin,
                collapsedGroupIds = collapsedGroupIds,
                expandedClusters = expandedClusters,
                wasConsented = wasConsented,
                updateConsentedEmbeds = updateConsentedEmbeds,
                addDividers = addDividers,
                isLastElement = isLastIndex(index),
            )
            // optional topic header and collapsible content
            is ContentGroup -> item.toCollapsibleItems(
                origin = origin,
                collapsedGroupIds = collapsedGroupIds,
                expandedClusters = expandedClusters,
                wasConsented = wasConsented,
                updateConsentedEmbeds = updateConsentedEmbeds,
                teaserStyle = teaserStyle,
                addDividers = addDividers,
                isLastElement = isLastIndex(index),
            )
            // teaser xl, l, m, small, xs
            is Teaser -> item.toTeaserItems(
                parentGroupId = parentGroupId,
                teaserStyle = teaserStyle,
                addDividers = addDividers,
                isLastElement = isLastIndex(index),
            )
            is PodcastTeaser -> item.createStatusItems(
                addDividers = addDividers,
                isLastElement = isLastIndex(index),
            )

            is AdConfig -> item.createCardItems(origin)
            // a page intro
            is PageIntro -> item.createAdItems(
                addDividers = addDividers,
                isLastElement = isLastIndex(index),
            )
            // a banner image
            is BannerImage -> item.createBannerItems(
                addDividers = addDividers,
                isLastElement = isLastIndex(index),
            )
            // a list of text links
            is TextLinkList -> item.createTagListItems(
                addDividers = addDividers,
                isLastElement = isLastIndex(index),
            )
            // an embed element which may be rendered
            is EmbedItem -> item.createConsentItems(
                addDividers = addDividers,
                isLastElement = isLastIndex(index),
                wasConsented = wasConsented,
                updateConsentedEmbeds = updateConsentedEmbeds,
                origin = origin,
            )
            is PodcastPlaceholder -> item.createTextItems(
                addDividers = addDividers,
                isLastElement = isLastIndex(index),
            )
            is ActivePodcastEpisodesContainer -> item.createLinkItems(
                addDividers = addDividers,
                isLastElement = isLastIndex(index),
            )
            // list of latest episodes
            is LatestPodcastEpisodesContainer -> item.createVideoItems(
                addDividers = addDividers,
                isLastElement = isLastIndex(index),
            )
            // ignore other unknown or unsupported content types
            else -> emptyList()
        }

        // Each item's results are appended in input order. Unsupported types contribute an empty
        // list and leave no gap.
        list.addAll(result)
    }
}
