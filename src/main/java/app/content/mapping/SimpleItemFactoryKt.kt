/*
 * Wraps each podcast content type in exactly one matching feed item. A divider follows when
 * dividers are on and the element is not the last.
 */
package app.content.mapping

import app.content.page.FeedItem
import podcast2.ActivePodcastEpisodesContainer
import podcast2.LatestPodcastEpisodesContainer
import podcast2.PodcastPlaceholder
import podcast2.PodcastTeaser

/**
 * Only the container's title is carried into the feed item.
 */
internal fun LatestPodcastEpisodesContainer.createVideoItems(
    addDividers: Boolean,
    isLastElement: Boolean,
) = listOf(FeedItem.LatestPodcastEpisodesItem(title)).applyDividers(
    showDivider = addDividers && !isLastElement,
)

internal fun ActivePodcastEpisodesContainer.createLinkItems(
    addDividers: Boolean,
    isLastElement: Boolean,
) = listOf(FeedItem.ActivePodcastEpisodesItem(title)).applyDividers(
    showDivider = addDividers && !isLastElement,
)

/**
 * The placeholder itself is kept whole inside the AudioItem.
 */
internal fun PodcastPlaceholder.createTextItems(
    addDividers: Boolean,
    isLastElement: Boolean,
) = listOf(FeedItem.AudioItem(podcastPlaceholder = this)).applyDividers(
    showDivider = addDividers && !isLastElement,
)

internal fun PodcastTeaser.createStatusItems(
    addDividers: Boolean,
    isLastElement: Boolean,
) = listOf(FeedItem.PodcastTeaserItem(podcastTeaser = this)).applyDividers(
    showDivider = addDividers && !isLastElement,
)
