/*
 * Draws one feed row in Compose by matching the entry's concrete type and handing it, with the
 * shared callbacks, to the composable for that kind of row. Header and group-title click handlers
 * are built here and remembered per entry and callback; they report an analytics event and may
 * forward a navigation EventInfo through handleEvent. Ads and the two podcast lists are passed to
 * registerViewModelStoreOwner each time they are drawn, and the podcast lists also get a Koin view
 * model scoped to their entry. docType is passed on to teasers and podcast rows and picks the
 * variant of ObleVex lists.
 */
package app.compose.lambdas

import app.alertdialog.simpleAdView as renderSimpleAdView
import analytics.event.AnalyticsEvent
import analytics.event.FocusGroupButtonClickedEvent
import analytics.event.GroupReferenceClickedEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStoreOwner
import app.ui.compose.OneDivider
import app.content.page.FeedItem
import app.content.page.Footer
import app.content.page.FooterItem
import app.content.page.Header
import app.content.page.SecondaryHeader
import feed.focusteasergroup.ui.FocusTeaserGroupFooter
import feed.focusteasergroup.ui.FocusTeaserGroupHeader
import image.imageView
import intro.PageTitle as PageIntro
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import news.teaser.compose.Teaser
import app.ui.teasergroup.TeaserGroupFooter
import app.ui.teasergroup.TeaserGroupHeader
import text.headerTextItem
import text.textLinkItem
import text.textLinkListFooterItem
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.ui.topiccluster.topicClusterFooter
import app.ui.topiccluster.topicClusterLogo
import app.ui.topiccluster.topicClusterTitle
import topicheader.topicHeader
import app.content2.ApiTrackingSource
import app.podcast.details.PodcastTeaser
import app.podcast.recent.ActivePodcastEpisodes
import app.zenroro.LatestPodcastEpisodes
import app.oblevex.ObleVex
import app.podcast.viewmodel.EpisodesViewModel
import app.podcast.viewmodel.PlayerViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Stateless row renderer: all navigation, tracking and view-model registration are delegated to
 * the caller's callbacks, so the same function can be reused by any list that supplies them.
 */
@Composable
fun FeedScreenItem(
    entry: FeedItem,
    isActive: Boolean,
    handleEvent: (EventInfo) -> Unit,
    registerViewModelStoreOwner: (ViewModelStoreOwner) -> Unit,
    trackHeaderClicked: (FeedItem.TopicHeaderItem) -> Unit,
    headerToggleClickListener: (FeedItem.TopicHeaderItem) -> Unit,
    docType: ApiTrackingSource,
    trackEvent: (AnalyticsEvent) -> Unit,
    topicClusterFooterClicked: (FeedItem.ClusterItem.ClusterFooterItem) -> Unit
) {
    // Branches are tried top to bottom and the first type match wins; an entry that matches none
    // reaches the empty else and takes no space in the list.
    when (entry) {
        is FeedItem.AdItem -> {
            renderSimpleAdView(entry.ad, entry.origin, Modifier.contentWidthModifier())
            // The ad itself is the ViewModelStoreOwner here, and it is registered on every
            // composition of this row, after the ad view has been emitted.
            registerViewModelStoreOwner(entry.ad)
        }
        is FeedItem.BannerItem -> {
            imageView(entry.banner, handleEvent, Modifier.fillMaxWidth(), true)
        }
        is FeedItem.DividerItem -> {
            OneDivider(
                Modifier.background(OneTheme.colors.background)
                    .contentWidthModifier()
                    .padding(vertical = OneTheme.spacing.small)
            )
        }
        is FeedItem.TopicHeaderItem -> {
            // Keyed on the tracking callback, the entry and handleEvent, so topicHeader keeps the
            // same lambda across recompositions until one of those changes. Tracking always runs
            // first; navigation happens only when mapEntity yields a non-null event.
            val onHeaderClick = remember(trackHeaderClicked, entry, handleEvent) {
                {
                    trackHeaderClicked(entry)
                    val event = entry.pageReference.mapEntity()
                    if (event != null) handleEvent(event)
                }
            }
            // Remembered on the listener and entry for the same reason, so the toggle lambda stays
            // stable between recompositions.
            val onToggleClick = remember(headerToggleClickListener, entry) {
                { headerToggleClickListener(entry) }
            }
            topicHeader(entry, onHeaderClick, onToggleClick, Modifier.fillMaxWidth())
        }
        is FeedItem.PageTitleItem -> {
            PageIntro(entry.pageIntro, Modifier.contentWidthModifier())
        }
        is FeedItem.TeaserItem -> {
            Teaser(entry.teaser, docType, Modifier.contentWidthModifier(), handleEvent = handleEvent, teaserType = entry.teaserStyle)
        }
        is FeedItem.TextItem.HeaderTextItem -> {
            headerTextItem(entry, Modifier.contentWidthModifier())
        }
        is FeedItem.TextItem.TextLinkItem -> {
            // Unlike most rows, the text link fills the full width instead of using the
            // content-width modifier.
            textLinkItem(entry, trackEvent, handleEvent, Modifier.fillMaxWidth())
        }
        is FeedItem.TextItem.FooterTextLinkItem -> {
            textLinkListFooterItem(entry, trackEvent, handleEvent)
        }
        is FeedItem.ClusterItem.ClusterFooterItem -> {
            // Padding comes before setRootBackground in the chain, so the background modifier is
            // applied to the area inside the large bottom padding.
            topicClusterFooter(
                entry,
                topicClusterFooterClicked,
                Modifier.padding(bottom = OneTheme.spacing.large)
                    .setRootBackground(entry.clusterType)
                    .wrapContentHeight()
            )
        }
        is FeedItem.ClusterItem.ClusterTitleItem -> {
            topicClusterTitle(
                entry.title,
                Modifier.padding(top = OneTheme.spacing.large)
                    .setRootBackground(entry.clusterType)
                    .contentWidthModifier()
            )
        }
        is FeedItem.ClusterItem.ClusterLogoItem -> {
            topicClusterLogo(entry.clusterType, Modifier.contentWidthModifier())
        }
        is SecondaryHeader -> {
            // The title callback receives a nullable event and ignores null; the reference click
            // is tracked only when entry.tracking is non-null, and isFirstElementInList is passed
            // unchanged.
            TeaserGroupHeader(
                entry.title,
                entry.titleReference,
                { it?.let(handleEvent) },
                remember(entry, trackEvent) {
                    {
                        val tracking = entry.tracking
                        if (tracking != null) {
                            trackEvent(GroupReferenceClickedEvent(tracking))
                        }
                    }
                },
                entry.isFirstElementInList
            )
        }
        is Footer -> {
            TeaserGroupFooter()
        }
        is Header -> {
            // Same wiring as the secondary header above, except the last argument is the negation
            // of isFirstElementInList, so a first element passes false here.
            FocusTeaserGroupHeader(
                entry.title,
                entry.titleReference,
                { it?.let(handleEvent) },
                remember(entry, trackEvent) {
                    {
                        val tracking = entry.tracking
                        if (tracking != null) {
                            trackEvent(GroupReferenceClickedEvent(tracking))
                        }
                    }
                },
                !entry.isFirstElementInList
            )
        }
        is FooterItem -> {
            // handleEvent is passed straight through, and the button click is tracked as
            // FocusGroupButtonClickedEvent rather than a group reference click, again only when
            // tracking is non-null.
            FocusTeaserGroupFooter(
                entry.title,
                entry.titleReference,
                handleEvent,
                remember(entry, trackEvent) {
                    {
                        val tracking = entry.tracking
                        if (tracking != null) {
                            trackEvent(FocusGroupButtonClickedEvent(tracking))
                        }
                    }
                }
            )
        }
        is FeedItem.PodcastTeaserItem -> {
            PodcastTeaser(entry.podcastTeaser, docType, Modifier.contentWidthModifier(), handleEvent)
        }
        is FeedItem.LatestPodcastEpisodesItem -> {
            // The player view model is scoped to the entry as its store owner, so each such row
            // keeps its own instance instead of sharing one with the screen.
            val viewModel = koinViewModel<PlayerViewModel>(viewModelStoreOwner = entry)
            LatestPodcastEpisodes(entry.title, isActive, viewModel, registerViewModelStoreOwner)
            registerViewModelStoreOwner(entry)
        }
        is FeedItem.ActivePodcastEpisodesItem -> {
            // Same pattern with an EpisodesViewModel; the list also receives
            // registerViewModelStoreOwner and docType, and the entry is registered after it is
            // drawn.
            val viewModel = koinViewModel<EpisodesViewModel>(viewModelStoreOwner = entry)
            ActivePodcastEpisodes(entry.title, isActive, docType, registerViewModelStoreOwner, viewModel)
            registerViewModelStoreOwner(entry)
        }
        is FeedItem.ObleVexItem -> {
            // The special flag is true only for the two doc types checked in isSpecialDocType, for
            // example BrandPlus gives true and any other source gives false.
            ObleVex(entry.title, entry.items, isSpecialDocType(docType), handleEvent, docType)
        }
        // Rows this list has no view for (embeds and audio rows) show nothing.
        else -> {}
    }
}

/** Doc types for which the teaser lists are rendered in their special variant. */
private fun isSpecialDocType(docType: ApiTrackingSource): Boolean {
    return docType == ApiTrackingSource.BrandPlus || docType == ApiTrackingSource.MyPersonalizedNews
}
