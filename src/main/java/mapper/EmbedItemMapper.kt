/*
 * Converts article page models (header, body, footer, recommendations and paywall) into flat lists
 * of typed UI items for an article screen. Each extension walks its model's content list in order
 * and maps each supported block type to zero or more items, so the output keeps the source order
 * and drops types it does not handle. Embeds pass through a consent check against the shared
 * EmbedConsent, which picks either the rendered embed or a consent item. Recommendation output
 * puts divider items between sections and between slider entries, and isLastIndex decides which
 * entry gets no divider.
 */
package mapper

import app.ads.AdConfig
import app.article.content.ArticleItem
import app.article.content.ArticleItem.BulletPoint
import app.article.content.ArticleItem.ContentItem
import app.article.content.ArticleItem.CopyrightSection
import app.article.content.ArticleItem.HeaderItem
import app.article.content.ArticleItem.RecommendationItem
import app.article.content.ArticleRecommendation
import app.article.content.ArticleTopLineInfo
import app.article.content.Body
import app.article.content.Byline
import app.article.content.Footer
import app.article.content.Header
import app.article.content.ImageGallery
import app.article.content.Paragraph
import app.article.content.Summary
import app.content.page.ContentList
import app.content3.AssetMark
import app.content3.ContentBlock
import app.content3.ImageBlock
import app.content3.ImageBlock.LeadImage
import app.content3.TagList
import app.content3.Text
import app.content3.TextBlock
import app.content3.TextInline
import app.content3.Tracking
import app.embed2.EmbedItem
import app.embed2.TrustedWebEmbed
import app.extensions.isLastIndex
import app.teaser2.Teaser
import app.teaser2.TeaserSize
import banner.BannerImage
import news.article.ui.ArticleDetailViewModel.EmbedConsent
import paywall.Paywall
import player.MediaItem.VideoItem
import podcast2.PlayableEpisode
import podcast2.PodcastPlaceholder
import taboola.TaboolaArticle

// Appends a divider item when requested.
private fun List<RecommendationItem>.addDividers(
    showDivider: Boolean
): List<RecommendationItem> = if (showDivider) this + RecommendationItem.DividerItem else this

/**
 * Body-level consent mapping: a consented embed becomes an EmbedItem tagged with origin. Otherwise
 * it becomes a TorriVoItem holding a reference to updateConsentedEmbeds, which the item can call
 * to record consent.
 */
private fun consentEmbedItem(
    embed: EmbedItem,
    embedConsentInfo: EmbedConsent,
    origin: String
): ContentItem = when {
    embedConsentInfo.isEmbedConsented(embed) -> ContentItem.EmbedItem(embed, origin)
    else -> ContentItem.TorriVoItem(embed, embedConsentInfo::updateConsentedEmbeds)
}

/**
 * Makes the same consent decision as consentEmbedItem but produces header items; Header.pageItems
 * uses it.
 */
private fun consentEmbedPageItem(
    embed: EmbedItem,
    embedConsentInfo: EmbedConsent,
    origin: String
): HeaderItem = when {
    embedConsentInfo.isEmbedConsented(embed) -> HeaderItem.EmbedItem(embed, origin)
    else -> HeaderItem.TorriVoItem(embed, embedConsentInfo::updateConsentedEmbeds)
}

/**
 * Wraps the paywall in a one-element list tagged with origin.
 */
fun Paywall.bannerItems(
    origin: String
) = listOf(ArticleItem.PaywallItem(this, origin))

/**
 * The result always starts with a HeaderItem carrying the title, followed by each kept slide's
 * items, with a divider after every slide but the last.
 */
fun ArticleRecommendation.articleListItems(
    articleTracking: Tracking?,
    origin: String
): List<RecommendationItem> {
    // Only tag lists and non-empty content lists are shown.
    val slides = content.filter { it is TagList || (it is ContentList && it.content.isNotEmpty()) }
    // Example: content [TagList, empty ContentList, ContentList with two valid teasers] keeps two
    // slides and yields [HeaderItem, TagList, DividerItem, Teaser, DividerItem, Teaser]. The
    // second slide is last, so no divider follows it.
    val items = slides.flatMapIndexed { index, item ->
        val isLast = slides.isLastIndex(index)
        when (item) {
            is TagList -> listOf(RecommendationItem.TagList(item.tags)).addDividers(!isLast)

            is ContentList -> item.sliderItems(articleTracking, origin).addDividers(!isLast)

            else -> emptyList()
        }
    }
    return listOf(RecommendationItem.HeaderItem(this.title)) + items
}

/**
 * Each branch returns a list. mapNotNull drops the null from unhandled types, and flatten
 * concatenates the rest, so a Teaser expands into three items in place. A paragraph gets
 * spaceAfter only when this is not a static offer page and hasSubsequentPaywall is true.
 */
fun Body.staticPageItems(
    embedConsentContainer: EmbedConsent,
    isStaticOfferPage: Boolean,
    origin: String
): List<ContentItem> = content.mapNotNull { contentItem ->
    when (contentItem) {
        is Paragraph -> listOf(
            ContentItem.ParagraphItem(
                text = contentItem.content,
                spaceAfter = !isStaticOfferPage && contentItem.hasSubsequentPaywall
            )
        )

        is TextBlock.Subheading -> listOf(ContentItem.SubheadingItem(contentItem.text))

        is ImageBlock.Image -> listOf(ContentItem.ImageItem(contentItem))

        is EmbedItem -> listOf(
            consentEmbedItem(
                embed = contentItem,
                embedConsentInfo = embedConsentContainer,
                origin = origin
            )
        )

        is ContentBlock.Body -> listOf(
            ContentItem.BulletPoints(
                contentItem.content.map {
                    // Body bullets carry type BODY, while pageItems builds the same wrapper with
                    // type HEADER.
                    BulletPoint(
                        BulletPoint.BulletPointType.BODY,
                        it
                    )
                }
            )
        )

        is ImageGallery -> listOf(
            ContentItem.ImageGalleryItem(
                imageGallery = contentItem,
                origin = origin
            )
        )

        is TrustedWebEmbed -> listOf(ContentItem.TrustedWebEmbedItem(contentItem))

        is BannerImage -> listOf(ContentItem.BannerItem(contentItem))

        is Teaser -> contentItem.placeholderItems()

        is AdConfig -> listOf(ContentItem.AdItem(contentItem, origin))

        is PodcastPlaceholder -> listOf(ContentItem.AudioItem(contentItem))

        is VideoItem -> listOf(ContentItem.VideoItem(contentItem))

        else -> null
    }
}.flatten()

fun Footer.headerItems() =
    listOfNotNull(
        copyrightAndRightsAcquisitionText?.let {
            CopyrightSection.Copyright(
                texts = it.content
            )
        }
    )

/**
 * A Summary yields one HeaderItem.Summary per list entry. Unhandled types yield an empty list, and
 * asset marks other than LeadImage or PlayableEpisode yield null. Both leave no trace in the
 * flattened result.
 */
fun Header.pageItems(
    embedConsentInfo: EmbedConsent,
    origin: String
): List<HeaderItem> = content.mapNotNull { contentItem ->
    when (contentItem) {
        is ArticleTopLineInfo -> listOf(
            HeaderItem.ArticleTopLineInfo(
                dateTime = contentItem.date,
                readingTimeInMinutes = contentItem.readingTimeInMinutes
            )
        )

        is TextBlock.Kicker -> listOf(HeaderItem.Kicker(contentItem.text))

        is TextBlock.Headline -> listOf(HeaderItem.Headline(contentItem.text))

        is Summary -> contentItem.list.map { HeaderItem.Summary(it) }

        is ContentBlock.Header -> listOf(
            HeaderItem.BulletPoints(
                contentItem.content.map {
                    BulletPoint(
                        BulletPoint.BulletPointType.HEADER,
                        it
                    )
                }
            )
        )

        is EmbedItem -> listOf(
            consentEmbedPageItem(
                embed = contentItem,
                embedConsentInfo = embedConsentInfo,
                origin = origin
            )
        )

        is AssetMark -> when (contentItem) {
            is LeadImage -> listOf(HeaderItem.LeadImage(contentItem))

            is PlayableEpisode -> listOf(HeaderItem.TextToSpeechItem(contentItem))

            else -> null
        }

        // Falls back to the plain text when no structured text is available.
        is Byline -> listOf(
            contentItem.structuredText?.let {
                // With structured text the author item uses it directly. Otherwise the plain text
                // becomes a single unmarked inline.
                HeaderItem.Author(it)
            } ?: HeaderItem.Author(
                Text(
                    listOf(
                        TextInline(
                            text = contentItem.plainText,
                            marks = emptyList()
                        )
                    )
                )
            )
        )

        is PodcastPlaceholder -> listOf(HeaderItem.AudioItem(contentItem))

        is VideoItem -> listOf(HeaderItem.VideoItem(contentItem))

        else -> emptyList()
    }
}.flatten()

/**
 * Always yields exactly three items, the teaser between a top and a bottom divider.
 * staticPageItems inserts them inline into the body list.
 */
fun Teaser.placeholderItems(): List<ContentItem> {
    val teaserItem = ContentItem.TeaserItem(this)
    return listOf(
        ContentItem.TopDividerItem,
        teaserItem,
        ContentItem.BottomDivider
    )
}

/**
 * Only teasers whose size is one of four listed sizes, ads and Taboola articles produce entries.
 * Every other entry maps to an empty list and is removed before dividers are placed.
 */
private fun ContentList.sliderItems(
    articleTracking: Tracking?,
    origin: String
): List<RecommendationItem> {
    val validTeaserSizes =
        setOf(TeaserSize.Large, TeaserSize.Medium, TeaserSize.Small, TeaserSize.XSmall)
    // Entries that map to nothing are dropped first, so a divider follows every kept entry but
    // the last.
    val slides = content.map { slider ->
        when (slider) {
            is Teaser -> {
                if (validTeaserSizes.contains(slider.size)) {
                    listOf(
                        RecommendationItem.Teaser(
                            teaser = slider,
                            articleTracking = articleTracking
                        )
                    )
                } else {
                    emptyList()
                }
            }

            is AdConfig -> listOf(RecommendationItem.AdItem(slider, origin))
            is TaboolaArticle -> listOf(RecommendationItem.TaboolaItem(slider))
            else -> emptyList()
        }
    }.filter { it.isNotEmpty() }
    // Example: [Large teaser, teaser with a size outside the set, AdConfig] leaves slides
    // [[Teaser], [AdItem]] and returns [Teaser, DividerItem, AdItem].
    return slides.flatMapIndexed { index, items -> items.addDividers(!slides.isLastIndex(index)) }
}
