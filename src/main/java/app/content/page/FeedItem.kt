/*
 * Describes every kind of row a content page feed can show as a FeedItem, from teasers, topic
 * headers and embeds to ads, podcasts, banners and text or cluster rows. Each row class holds its
 * data in constructor properties and hand-writes equals and hashCode over them, so rows with the
 * same data compare equal the way data classes would, while toString gives a short log label. The
 * embed and podcast rows also act as ViewModelStoreOwner, each with a ViewModelStore of its own,
 * and only some of them count that store in equality. TextItem and ClusterItem group related rows
 * under sealed subtypes.
 */
package app.content.page

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.ads.AdConfig
import app.content3.StateMarker
import app.content3.TextLink
import app.content3.Tracking
import app.teaser2.Teaser
import app.teaser2.TeaserType
import app.ui.topiccluster.ClusterType
import banner.BannerImage
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import kotlinx.collections.immutable.ImmutableList
import podcast2.PodcastPlaceholder
import podcast2.PodcastTeaser

/**
 * The nested classes here, plus FooterItem and HeaderItem from the same package, implement this
 * sealed interface, so a `when` over FeedItem that covers every subtype needs no else branch.
 */
sealed interface FeedItem {

    /**
     * Also a StateMarker, which lets teaser rows sit inside ObleVexItem.items.
     */
    class TeaserItem(
        val teaser: Teaser,
        val groupId: String?,
        val teaserStyle: TeaserType,
    ) : FeedItem, StateMarker {

        /**
         * Two teaser rows match only when teaser, groupId and teaserStyle are all equal, so the
         * same teaser under another groupId or teaserStyle is a different row.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TeaserItem) return false

            if (teaser != other.teaser) return false
            if (groupId != other.groupId) return false
            if (teaserStyle != other.teaserStyle) return false

            return true
        }

        /**
         * Folds the fields together with the usual 31 multiplier so that equal rows hash alike; a
         * null groupId counts as 0, giving 31 * (31 * teaser.hashCode() + 0) +
         * teaserStyle.hashCode().
         */
        override fun hashCode(): Int {
            var result = teaser.hashCode()
            result = 31 * result + (groupId?.hashCode() ?: 0)
            result = 31 * result + teaserStyle.hashCode()
            return result
        }

        override fun toString(): String {
            return "TeaserItem(teaser=$teaser, groupId=$groupId, teaserStyle=$teaserStyle)"
        }
    }

    /**
     * Carries the topic's id, name and title, a page ContentReference, optional Tracking and a
     * collapsed flag.
     */
    class TopicHeaderItem(
        val topicId: String,
        val topic: String,
        val title: String,
        val pageReference: ContentReference,
        val tracking: Tracking?,
        val collapsed: Boolean,
    ) : FeedItem {

        /**
         * All six properties take part, so toggling collapsed yields a row that is no longer equal
         * to the old one.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TopicHeaderItem) return false

            if (topicId != other.topicId) return false
            if (topic != other.topic) return false
            if (title != other.title) return false
            if (pageReference != other.pageReference) return false
            if (tracking != other.tracking) return false
            if (collapsed != other.collapsed) return false

            return true
        }

        override fun hashCode(): Int {
            var result = topicId.hashCode()
            result = 31 * result + topic.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + pageReference.hashCode()
            result = 31 * result + (tracking?.hashCode() ?: 0)
            // Boolean.hashCode gives 1231 for true and 1237 for false, so flipping collapsed
            // shifts the final hash by 6 and always changes it.
            result = 31 * result + collapsed.hashCode()
            return result
        }

        override fun toString(): String {
            // Logs show this row under the label HeaderItem(...), not TopicHeaderItem.
            return "HeaderItem(topicId=$topicId, topic=$topic, title=$title, pageReference=$pageReference, tracking=$tracking, collapsed=$collapsed)"
        }
    }

    /**
     * Wraps a single PageIntro; equality and hash come from that intro alone.
     */
    class PageTitleItem(
        val pageIntro: PageIntro,
    ) : FeedItem {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PageTitleItem) return false

            if (pageIntro != other.pageIntro) return false

            return true
        }

        override fun hashCode(): Int {
            return pageIntro.hashCode()
        }

        override fun toString(): String {
            return "PageTitle(pageIntro=$pageIntro)"
        }
    }

    /**
     * A data object gets equals and hashCode from the compiler, so every reference to it compares
     * equal; only toString is replaced to print Divider.
     */
    data object DividerItem : FeedItem {
        override fun toString(): String = "Divider"
    }

    /**
     * Unless a store is passed in, each instance creates a fresh ViewModelStore, so view models
     * tied to this row live in a store of their own.
     */
    class EmbedItem(
        val embed: app.embed2.EmbedItem,
        val origin: String,
        override val viewModelStore: ViewModelStore = ViewModelStore(),
    ) : FeedItem, ViewModelStoreOwner {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EmbedItem) return false

            if (embed != other.embed) return false
            if (origin != other.origin) return false
            // ViewModelStore does not override equals, so this compares by identity: two
            // EmbedItems with the same embed and origin but separately created default stores are
            // unequal.
            if (viewModelStore != other.viewModelStore) return false

            return true
        }

        /**
         * Mirrors equals by folding in the store's identity hash, which keeps equal items
         * hash-equal.
         */
        override fun hashCode(): Int {
            var result = embed.hashCode()
            result = 31 * result + origin.hashCode()
            result = 31 * result + viewModelStore.hashCode()
            return result
        }

        override fun toString(): String {
            return "Embed(embed=$embed, origin=$origin, viewModelStore=$viewModelStore)"
        }
    }

    /**
     * Like EmbedItem but without an origin; it carries a no-argument callback named
     * updateConsentedEmbeds instead.
     */
    class ConsentedEmbedItem(
        val embed: app.embed2.EmbedItem,
        val updateConsentedEmbeds: () -> Unit,
        override val viewModelStore: ViewModelStore = ViewModelStore(),
    ) : FeedItem, ViewModelStoreOwner {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConsentedEmbedItem) return false

            if (embed != other.embed) return false
            // The callback is compared with its own equals, and a capturing lambda created anew is
            // a distinct object, so two such rows then compare unequal even with the same embed.
            if (updateConsentedEmbeds != other.updateConsentedEmbeds) return false
            if (viewModelStore != other.viewModelStore) return false

            return true
        }

        override fun hashCode(): Int {
            var result = embed.hashCode()
            result = 31 * result + updateConsentedEmbeds.hashCode()
            result = 31 * result + viewModelStore.hashCode()
            return result
        }

        /**
         * Prints only the embed, so in logs this row reads like the plain embed.
         */
        override fun toString(): String {
            return "$embed"
        }
    }

    /**
     * An ad slot made of its AdConfig and an origin string; both must match for two items to be
     * equal.
     */
    class AdItem(
        val ad: AdConfig,
        val origin: String,
    ) : FeedItem {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdItem) return false

            if (ad != other.ad) return false
            if (origin != other.origin) return false

            return true
        }

        override fun hashCode(): Int {
            var result = ad.hashCode()
            result = 31 * result + origin.hashCode()
            return result
        }

        override fun toString(): String {
            return "AdItem(ad=$ad, origin=$origin)"
        }
    }

    /**
     * Equality and hash are those of the wrapped PodcastTeaser.
     */
    class PodcastTeaserItem(
        val podcastTeaser: PodcastTeaser,
    ) : FeedItem {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PodcastTeaserItem) return false

            if (podcastTeaser != other.podcastTeaser) return false

            return true
        }

        override fun hashCode(): Int {
            return podcastTeaser.hashCode()
        }

        override fun toString(): String {
            return "PodcastTeaserItem(podcastTeaser=$podcastTeaser)"
        }
    }

    /**
     * Unlike EmbedItem, the store here is created in the class body rather than taken as a
     * parameter, and it is left out of equals and hashCode.
     */
    class AudioItem(
        val podcastPlaceholder: PodcastPlaceholder,
    ) : FeedItem, ViewModelStoreOwner {

        override val viewModelStore: ViewModelStore = ViewModelStore()

        /**
         * Only the placeholder decides equality, so two AudioItems with equal placeholders are
         * equal while each keeps its own ViewModelStore.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AudioItem) return false

            if (podcastPlaceholder != other.podcastPlaceholder) return false

            return true
        }

        override fun hashCode(): Int {
            return podcastPlaceholder.hashCode()
        }

        override fun toString(): String {
            return "AudioItem(podcastPlaceholder=$podcastPlaceholder)"
        }
    }

    /**
     * Equality and hash are those of the wrapped BannerImage.
     */
    class BannerItem(
        val banner: BannerImage,
    ) : FeedItem {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BannerItem) return false

            if (banner != other.banner) return false

            return true
        }

        override fun hashCode(): Int {
            return banner.hashCode()
        }

        override fun toString(): String {
            return "BannerItem(banner=$banner)"
        }
    }

    /**
     * Follows AudioItem: a per-instance store that equality ignores, so only the title tells two
     * items apart.
     */
    class ActivePodcastEpisodesItem(
        val title: String,
    ) : FeedItem, ViewModelStoreOwner {

        override val viewModelStore: ViewModelStore = ViewModelStore()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActivePodcastEpisodesItem) return false

            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun toString(): String {
            return "ActivePodcastEpisodes(title=$title)"
        }
    }

    /**
     * Unlike ActivePodcastEpisodesItem, the store is a constructor parameter and counts in
     * equality.
     */
    class LatestPodcastEpisodesItem(
        val title: String,
        override val viewModelStore: ViewModelStore = ViewModelStore(),
    ) : FeedItem, ViewModelStoreOwner {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LatestPodcastEpisodesItem) return false

            if (title != other.title) return false
            // The store comparison is by identity, so two items with the same title but their own
            // default stores are unequal unless the same store is passed to both.
            if (viewModelStore != other.viewModelStore) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + viewModelStore.hashCode()
            return result
        }

        override fun toString(): String {
            return "LatestPodcastEpisodes(title=$title, viewModelStore=$viewModelStore)"
        }
    }

    /**
     * Holds an optional title and an ordered list of StateMarker entries, such as TeaserItem rows.
     */
    class ObleVexItem(
        val title: String?,
        val items: ImmutableList<StateMarker>,
    ) : FeedItem {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ObleVexItem) return false

            if (title != other.title) return false
            // List equality goes element by element in order, so reordering the entries or
            // changing any one of them, judged by that entry's own equals, makes the whole item
            // unequal.
            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            // A null title hashes as 0, so the result is then 31 * 0 + items.hashCode(), which is
            // just the list's hash.
            var result = title?.hashCode() ?: 0
            result = 31 * result + (items.hashCode())
            return result
        }

        override fun toString(): String {
            return "ObleVex(title=$title, items=$items)"
        }
    }

    /**
     * Sealed base for text rows: header text, body text links and footer text links; `is TextItem`
     * matches all three.
     */
    sealed class TextItem : FeedItem {

        /**
         * The text may be null; a null text hashes to 0 and equals any other HeaderTextItem whose
         * text is also null.
         */
        class HeaderTextItem(
            val text: String?,
        ) : TextItem() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is HeaderTextItem) return false

                if (text != other.text) return false

                return true
            }

            override fun hashCode(): Int {
                return text?.hashCode() ?: 0
            }

            override fun toString(): String {
                return "Header(text=$text)"
            }
        }

        /**
         * A text link row whose equality reduces to the TextLink alone.
         */
        class TextLinkItem(
            val textLink: TextLink,
        ) : TextItem() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TextLinkItem) return false

                return textLink == other.textLink
            }

            override fun hashCode(): Int {
                return textLink.hashCode()
            }

            override fun toString(): String {
                return "TextLink(textLink=$textLink)"
            }
        }

        /**
         * Holds the same data as TextLinkItem but is a separate class, so a footer link never
         * equals a body link with the same TextLink, even though both hash to textLink.hashCode().
         */
        class FooterTextLinkItem(
            val textLink: TextLink,
        ) : TextItem() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is FooterTextLinkItem) return false

                return textLink == other.textLink
            }

            override fun hashCode(): Int {
                return textLink.hashCode()
            }

            /**
             * The Footer( label is shared with ClusterFooterItem and FooterItem, so logs alone
             * don't tell these rows apart.
             */
            override fun toString(): String {
                return "Footer(textLink=$textLink)"
            }
        }
    }

    /**
     * Sealed base for the rows of a topic cluster: a logo, a title and a footer, each tagged with
     * a ClusterType.
     */
    sealed class ClusterItem : FeedItem {

        class ClusterLogoItem(
            val clusterType: ClusterType,
        ) : ClusterItem() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ClusterLogoItem) return false

                return clusterType == other.clusterType
            }

            override fun hashCode(): Int {
                return clusterType.hashCode()
            }

            override fun toString(): String {
                return "Logo(clusterType=$clusterType)"
            }
        }

        /**
         * Two cluster titles match only when both the text and the ClusterType agree.
         */
        class ClusterTitleItem(
            val title: String,
            val clusterType: ClusterType,
        ) : ClusterItem() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ClusterTitleItem) return false

                if (title != other.title) return false
                return clusterType == other.clusterType
            }

            /**
             * For example, a title whose hashCode is 2 with a ClusterType hashing to 5 gives 31 *
             * 2 + 5 = 67.
             */
            override fun hashCode(): Int {
                var result = title.hashCode()
                result = 31 * result + clusterType.hashCode()
                return result
            }

            override fun toString(): String {
                return "Title(title=$title, clusterType=$clusterType)"
            }
        }

        /**
         * Names the cluster by topicClusterId and carries a showButton flag alongside the
         * ClusterType; all three take part in equality.
         */
        class ClusterFooterItem(
            val topicClusterId: String,
            val showButton: Boolean,
            val clusterType: ClusterType,
        ) : ClusterItem() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ClusterFooterItem) return false

                if (topicClusterId != other.topicClusterId) return false
                if (showButton != other.showButton) return false
                return clusterType == other.clusterType
            }

            override fun hashCode(): Int {
                var result = topicClusterId.hashCode()
                // Boolean hash is 1231 or 1237, so showButton alone moves the result.
                result = 31 * result + showButton.hashCode()
                result = 31 * result + clusterType.hashCode()
                return result
            }

            override fun toString(): String {
                return "Footer(topicClusterId=$topicClusterId, showButton=$showButton, clusterType=$clusterType)"
            }
        }
    }
}
