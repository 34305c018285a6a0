/*
 * Maps a teaser to a single TeaserItem when its size is in the supported set, and to nothing
 * otherwise.
 */
package app.content.mapping

import app.content.page.FeedItem
import app.teaser2.Teaser
import app.teaser2.TeaserSize
import app.teaser2.TeaserType
import app.teaser2.toTeaserStyle

/**
 * A set of supported teaser size styles for mapping teasers
 */
private val supportedTeaserStyles = setOf(
    TeaserSize.XLarge,
    TeaserSize.Large,
    TeaserSize.Medium,
    TeaserSize.MediumCentered,
    TeaserSize.Small,
    TeaserSize.XSmall,
)

/**
 * A non-null style from the parent group wins over the teaser's own type. For example, cluster
 * children get GeneralTopicCluster.
 */
private fun Teaser.createTeaserItem(groupId: String, teaserStyle: TeaserType?) = FeedItem.TeaserItem(
    teaser = this,
    groupId = groupId,
    // use default or overwrite via parent teaser group style
    teaserStyle = teaserStyle ?: teaserType.toTeaserStyle(),
)

internal fun Teaser.toTeaserItems(
    parentGroupId: String,
    teaserStyle: TeaserType?,
    addDividers: Boolean,
    isLastElement: Boolean,
) = if (size in supportedTeaserStyles) {
    this.createTeaserItem(groupId = parentGroupId, teaserStyle = teaserStyle)
        .let { listOf(it) }
        .applyDividers(showDivider = addDividers && !isLastElement)
} else {
    // An unsupported size yields neither an item nor a divider, so the teaser disappears from the
    // feed.
    emptyList()
}
