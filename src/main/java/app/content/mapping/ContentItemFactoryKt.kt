package app.content.mapping

import app.ads.AdConfig
import app.content.page.FeedItem
import app.content.page.PageIntro
import app.content.page.TextLinkList
import app.embed2.EmbedItem
import banner.BannerImage

/**
 * Appends a divider item if [showDivider] is set
 */
internal fun List<FeedItem>.applyDividers(showDivider: Boolean) =
    if (showDivider) { this + FeedItem.DividerItem } else { this }

/**
 * Ad items never get a divider, whatever the divider settings are.
 */
internal fun AdConfig.createCardItems(
    origin: String,
): List<FeedItem.AdItem> = listOf(FeedItem.AdItem(
    ad = this,
    origin = origin,
))

internal fun BannerImage.createBannerItems(
    addDividers: Boolean,
    isLastElement: Boolean,
) = listOf(FeedItem.BannerItem(this)).applyDividers(
    showDivider = addDividers && !isLastElement,
)

internal fun PageIntro.createAdItems(
    addDividers: Boolean,
    isLastElement: Boolean,
) = listOf(FeedItem.PageTitleItem(this)).applyDividers(
    showDivider = addDividers && !isLastElement,
)

/**
 * applyDividers binds only to the footer list. That list comes last, so the divider still ends the
 * result.
 */
internal fun TextLinkList.createTagListItems(
    addDividers: Boolean,
    isLastElement: Boolean,
) = listOfNotNull(
    title?.let { FeedItem.TextItem.HeaderTextItem(text = it) },
) + textLinks.map { FeedItem.TextItem.TextLinkItem(textLink = it) } + listOfNotNull(
    footerLink?.let { FeedItem.TextItem.FooterTextLinkItem(textLink = it) },
).applyDividers(
    showDivider = addDividers && !isLastElement,
)

/**
 * Creates a consented or embed item
 * @param addDividers whether to add a divider after this element
 * @param isLastElement suppresses the divider for the last element
 * @param wasConsented returns whether the given embed was consented
 * @param updateConsentedEmbeds callback to update consent status
 * @param origin triggering view source
 */
internal fun EmbedItem.createConsentItems(
    addDividers: Boolean,
    isLastElement: Boolean,
    wasConsented: (EmbedItem) -> Boolean,
    updateConsentedEmbeds: (EmbedItem) -> Unit,
    origin: String,
): List<FeedItem> = listOf(
    if (wasConsented(this)) {
        // Embeds already consented map to FeedItem.EmbedItem.
        FeedItem.EmbedItem(embed = this, origin = origin)
    } else {
        // Embeds not yet consented get an item whose callback reports this same embed.
        FeedItem.ConsentedEmbedItem(
            embed = this,
            updateConsentedEmbeds = { updateConsentedEmbeds(this) },
        )
    },
).applyDividers(
    showDivider = addDividers && !isLastElement,
)
