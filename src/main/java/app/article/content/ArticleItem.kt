package app.article.content

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.ads.AdConfig
import app.content3.ImageBlock
import app.content3.Text
import app.content3.TextInline
import app.content3.TextLink
import app.content3.Tracking
import app.embed2.TrustedWebEmbed
import banner.BannerImage
import java.util.Date
import player.MediaItem
import podcast2.PlayableEpisode
import podcast2.PodcastPlaceholder
import taboola.TaboolaArticle

/**
 * Sealed, so every exhaustive when over an item must cover each subclass, and adding one fails
 * those matches at compile time. The header and content sections reuse names such as VideoItem, EmbedItem,
 * AudioItem and TorriVoItem for distinct types, so matches must qualify them.
 */
sealed class ArticleItem {

    sealed class HeaderItem : ArticleItem() {
        data class Kicker(val text: String) : HeaderItem()
        data class Headline(val text: String) : HeaderItem()
        data class LeadImage(val image: ImageBlock) : HeaderItem()

        data class VideoItem(val video: MediaItem) : HeaderItem()

        /**
         * The default store is created once for each construction. copy() keeps the existing store
         * unless a new one is passed, so a copied item shares its ViewModels with its source. Two
         * items with equal episodes but separate stores are not equal.
         */
        data class TextToSpeechItem(
            val textToSpeech: PlayableEpisode,
            override val viewModelStore: ViewModelStore = ViewModelStore()
        ) : HeaderItem(), ViewModelStoreOwner

        data class AudioItem(
            val podcastPlaceholder: PodcastPlaceholder,
            override val viewModelStore: ViewModelStore = ViewModelStore()
        ) : HeaderItem(), ViewModelStoreOwner

        data class Summary(val text: Text) : HeaderItem()

        data class BulletPoints(val points: List<BulletPoint>) : HeaderItem()
        data class Author(val text: Text) : HeaderItem()

        /**
         * readingTimeInMinutes is nullable, so whatever shows this row must handle a missing
         * reading time.
         */
        data class ArticleTopLineInfo(
            val dateTime: Date,
            val readingTimeInMinutes: Int?
        ) : HeaderItem()

        /**
         * onConsentClicked receives the embed itself, so one callback can serve many items.
         * Because it is a constructor property, it is part of equality: items built with different
         * callback objects can compare unequal even when their embeds match.
         */
        data class TorriVoItem(
            val embed: app.embed2.EmbedItem,
            val onConsentClicked: (app.embed2.EmbedItem) -> Unit,
            override val viewModelStore: ViewModelStore = ViewModelStore(),
        ) : HeaderItem(), ViewModelStoreOwner

        /**
         * Unlike TorriVoItem, this embed carries an origin string rather than a consent callback.
         */
        data class EmbedItem(
            val embed: app.embed2.EmbedItem,
            val origin: String,
            override val viewModelStore: ViewModelStore = ViewModelStore(),
        ) : HeaderItem(), ViewModelStoreOwner
    }

    /**
     * Body section. VideoItem, EmbedItem, AudioItem, TorriVoItem and BulletPoints repeat header
     * names but are separate types, so a ContentItem branch never matches a HeaderItem value.
     */
    sealed class ContentItem : ArticleItem() {
        data class BannerItem(val banner: BannerImage) : ContentItem()

        data class TeaserItem(val teaser: app.teaser2.Teaser) : ContentItem()

        data class ImageItem(val image: ImageBlock) : ContentItem()

        data class VideoItem(val video: MediaItem) : ContentItem()

        data class ImageGalleryItem(
            val imageGallery: ImageGallery,
            val origin: String,
            override val viewModelStore: ViewModelStore = ViewModelStore()
        ) : ContentItem(), ViewModelStoreOwner

        data class EmbedItem(
            val embed: app.embed2.EmbedItem,
            val origin: String,
            override val viewModelStore: ViewModelStore = ViewModelStore()
        ) : ContentItem(), ViewModelStoreOwner

        data class TorriVoItem(
            val embed: app.embed2.EmbedItem,
            val onConsentClicked: (app.embed2.EmbedItem) -> Unit,
            override val viewModelStore: ViewModelStore = ViewModelStore()
        ) : ContentItem(), ViewModelStoreOwner

        data class AudioItem(
            val podcastPlaceholder: PodcastPlaceholder,
            override val viewModelStore: ViewModelStore = ViewModelStore()
        ) : ContentItem(), ViewModelStoreOwner

        /**
         * Same shape as RecommendationItem.AdItem but a distinct type, so the class that is built
         * fixes which section an ad belongs to.
         */
        data class AdItem(val ad: AdConfig, val origin: String) : ContentItem()

        data class SubheadingItem(val text: String) : ContentItem()
        /**
         * spaceAfter is set per paragraph rather than for the whole section, so spacing can differ
         * between consecutive paragraphs.
         */
        data class ParagraphItem(val text: List<TextInline>, val spaceAfter: Boolean) :
            ContentItem()

        data class BulletPoints(val points: List<BulletPoint>) : ContentItem()
        /**
         * Data objects are singletons with equality by identity and a readable toString, so a list
         * may hold them several times and every occurrence compares equal.
         */
        data object BottomDivider : ContentItem()
        data object TopDividerItem : ContentItem()
        data class TrustedWebEmbedItem(val webEmbed: TrustedWebEmbed) : ContentItem()
    }

    /**
     * The paywall model (paywall.Paywall) with the origin of the screen that shows it.
     */
    data class PaywallItem(val paywall: paywall.Paywall, val origin: String) : ArticleItem()

    sealed class RecommendationItem : ArticleItem() {
        data class AdItem(val ad: AdConfig, val origin: String) : RecommendationItem()

        /**
         * articleTracking is nullable, so a teaser may come without tracking data from its
         * article.
         */
        data class Teaser(val teaser: app.teaser2.Teaser, val articleTracking: Tracking?) : RecommendationItem()

        data class HeaderItem(val title: String) : RecommendationItem()
        data class TaboolaItem(val taboolaArticle: TaboolaArticle) : RecommendationItem()

        data class TagList(val tags: List<TextLink>) : RecommendationItem()
        data object DividerItem : RecommendationItem()
    }

    sealed class CopyrightSection : ArticleItem() {
        data class Copyright(
            val texts: List<TextInline>,
        ) : CopyrightSection()
    }

    /**
     * BulletPoint is nested in ArticleItem but does not extend it, so it is never a row on its
     * own. The header and content BulletPoints lists both reuse it.
     */
    data class BulletPoint(val type: BulletPointType, val text: Text) {

        /**
         * Distinguishes header points from body points within the same list.
         */
        enum class BulletPointType {
            HEADER, BODY
        }
    }
}
