package app.compose.lambdas

import app.podcast.recent.ActivePodcastEpisodes
import ads.renderSimpleAdView
import analytics.event.AnalyticsEvent
import analytics.event.FocusGroupButtonClickedEvent
import analytics.event.GroupReferenceClickedEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.F_2
import androidx.compose.foundation.layout.L_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStoreOwner
import app.ui.compose.OneDivider
import app.content.page.FeedItem
import feed.FocusTeaserGroupFooterItem
import feed.FocusTeaserGroupHeaderItem
import feed.PlaceholderItem
import feed.TeaserGroupFooterItem
import feed.TeaserGroupHeaderItem
import feed.focusteasergroup.ui.FocusTeaserGroupFooter
import feed.focusteasergroup.ui.FocusTeaserGroupHeader
import image.imageView
import intro.PageIntro
import app.zenroro.LatestPodcastEpisodes
import app.navigation7.EventInfo
import navigation.mapEntity
import news.viewmodel.ArticleViewModel
import news.viewmodel.NewsViewModel
import newsui.ArticleTeaser
import newsui.NewsList
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import placeholder.FeedPlaceholder
import app.podcast.viewmodel.EpisodesViewModel
import app.podcast.viewmodel.PlayerViewModel
import podcast.RecentEpisodesViewModel
import podcastteaser.PodcastTeaser
import swipeteaser.obleVexWithViewModel
import teaser.ContentTeaser
import app.ui.teasergroup.TeaserGroupFooter
import app.ui.teasergroup.TeaserGroupHeader
import teaserlistui.TeaserList
import text.headerTextItem
import text.textLinkItem
import text.textLinkListFooterItem
import app.theme.OneTheme
import theme.contentPadding
import theme.contentWidth
import theme.imageContent
import topiccluster.topicClusterFooter
import topiccluster.topicClusterLogo
import topiccluster.topicClusterTitle
import topicheader.topicHeader
import app.content2.ApiTrackingSource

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
    // Each branch renders one kind of feed entry. Entries that own a ViewModel are registered
    // through registerViewModelStoreOwner after the ViewModel is taken from them.
    when (entry) {
        is FeedItem.AdItem -> {
            renderSimpleAdView(entry.ad, entry.placement, Modifier.contentWidth())
            // The ad itself is registered as a ViewModelStoreOwner, just as the entries are in the
            // branches below.
            registerViewModelStoreOwner(entry.ad)
        }
        is FeedItem.ImageItem -> {
            imageView(entry.image, handleEvent, Modifier.imageContent(), true)
        }
        is FeedItem.NewsItem -> {
            // The entry is the ViewModelStoreOwner, so each news entry gets its own NewsViewModel
            // instead of sharing one across the feed.
            val viewModel = koinViewModel<NewsViewModel>(viewModelStoreOwner = entry)
            NewsList(entry.title, entry.articles, viewModel, handleEvent)
            registerViewModelStoreOwner(entry)
        }
        is FeedItem.ArticleItem -> {
            // Keyed on entry, so the same parameter factory is reused across recompositions and
            // rebuilt only when the entry changes. It hands the teaser's article to the ViewModel.
            val parameters = remember(entry) { { parametersOf(entry.teaser.article) } }
            val viewModel = koinViewModel<ArticleViewModel>(viewModelStoreOwner = entry, parameters = parameters)
            ArticleTeaser(entry.teaser.article.id, entry.style, handleEvent, Modifier.contentPadding(), viewModel)
            registerViewModelStoreOwner(entry)
        }
        is FeedItem.DividerItem -> {
            OneDivider(
                Modifier.background(OneTheme.colors.background)
                    .contentPadding()
                    .padding(vertical = OneTheme.spacing.small)
            )
        }
        is FeedItem.PodcastItem -> {
            // Same pattern as the article branch: the podcast is passed to EpisodesViewModel, and
            // the factory is rebuilt only when the entry changes.
            val parameters = remember(entry) { { parametersOf(entry.podcast) } }
            val viewModel = koinViewModel<EpisodesViewModel>(viewModelStoreOwner = entry, parameters = parameters)
            LatestPodcastEpisodes(viewModel, handleEvent, entry.podcast.episodes)
            registerViewModelStoreOwner(entry)
        }
        is FeedItem.TopicHeaderItem -> {
            // Keyed on every captured value, so the click handler never calls a stale callback or
            // an old entry after recomposition.
            val onHeaderClick = remember(trackHeaderClicked, entry, handleEvent) {
                {
                    // The click is tracked before navigating, so the event is sent even if
                    // handling the navigation moves away from this screen.
                    trackHeaderClicked(entry)
                    handleEvent(entry.pageReference.mapEntity())
                }
            }
            // Rebuilt only when the listener or the entry changes.
            val onToggleClick = remember(headerToggleClickListener, entry) {
                { headerToggleClickListener(entry) }
            }
            topicHeader(entry, onHeaderClick, onToggleClick, Modifier.fillMaxWidth())
        }
        is FeedItem.PageIntroItem -> {
            PageIntro(entry.intro, Modifier.contentPadding().contentWidth())
        }
        is FeedItem.TeaserListItem -> {
            val group = entry.group
            val layout = entry.layout
            TeaserList(
                group,
                docType,
                isSpecialDocType = isSpecialDocType(docType),
                handleEvent = handleEvent,
                layout = layout
            )
        }
        is FeedItem.ContentTeaserItem -> {
            ContentTeaser(entry.teaser, docType, Modifier.contentWidth(), handleEvent)
        }
        is FeedItem.TextItem.HeaderTextItem -> {
            headerTextItem(entry, Modifier.contentPadding())
        }
        is FeedItem.TextItem.TextLinkItem -> {
            textLinkItem(entry, trackEvent, handleEvent, Modifier.fillMaxWidth())
        }
        is FeedItem.TextItem.FooterTextLinkItem -> {
            textLinkListFooterItem(entry, trackEvent, handleEvent)
        }
        is FeedItem.ClusterItem.ClusterFooterItem -> {
            topicClusterFooter(
                entry,
                topicClusterFooterClicked,
                L_2.B(
                    F_2.m(Modifier, 0.0f, 0.0f, 0.0f, OneTheme.spacing.large, 7, null)
                        .clusterBackground(entry.cluster),
                    null,
                    false,
                    3,
                    null
                )
            )
        }
        is FeedItem.ClusterItem.ClusterTitleItem -> {
            topicClusterTitle(
                entry.cluster,
                F_2.m(Modifier, 0.0f, OneTheme.spacing.large, 0.0f, 0.0f, 13, null)
                    .clusterBackground(entry.cluster)
                    .contentPadding()
            )
        }
        is FeedItem.ClusterItem.ClusterLogoItem -> {
            topicClusterLogo(entry.cluster, Modifier.contentPadding())
        }
        is PlaceholderItem -> {
            FeedPlaceholder()
        }
        is TeaserGroupHeaderItem -> {
            TeaserGroupHeader(
                entry.title,
                entry.icon,
                handleEvent,
                remember(entry, trackEvent) {
                    {
                        // Tracking is optional. With no tracking data, a click sends no analytics
                        // event, while navigation still goes through handleEvent.
                        val tracking = entry.tracking
                        if (tracking != null) {
                            trackEvent(GroupReferenceClickedEvent(tracking))
                        }
                    }
                },
                entry.label
            )
        }
        is TeaserGroupFooterItem -> {
            TeaserGroupFooter()
        }
        is FocusTeaserGroupHeaderItem -> {
            FocusTeaserGroupHeader(
                entry.title,
                entry.icon,
                handleEvent,
                remember(entry, trackEvent) {
                    {
                        // Same handling as the regular group header: nothing is tracked when
                        // tracking is null.
                        val tracking = entry.tracking
                        if (tracking != null) {
                            trackEvent(GroupReferenceClickedEvent(tracking))
                        }
                    }
                },
                entry.label
            )
        }
        is FocusTeaserGroupFooterItem -> {
            FocusTeaserGroupFooter(
                entry.title,
                entry.icon,
                handleEvent,
                remember(entry, trackEvent) {
                    {
                        val tracking = entry.tracking
                        if (tracking != null) {
                            // The focus footer reports a button click rather than a group
                            // reference click, unlike both headers.
                            trackEvent(FocusGroupButtonClickedEvent(tracking))
                        }
                    }
                }
            )
        }
        is FeedItem.PodcastTeaserItem -> {
            val viewModel = koinViewModel<PlayerViewModel>(viewModelStoreOwner = entry)
            // registerViewModelStoreOwner is also passed down, so the teaser can register further
            // owners besides this entry.
            PodcastTeaser(entry.podcast, isActive, docType, registerViewModelStoreOwner, viewModel)
            registerViewModelStoreOwner(entry)
        }
        is FeedItem.ActiveEpisodesItem -> {
            val viewModel = koinViewModel<RecentEpisodesViewModel>(viewModelStoreOwner = entry)
            // Like the podcast teaser, the list receives the registration callback alongside the
            // entry's own registration below.
            ActivePodcastEpisodes(entry.episodes, isActive, viewModel, registerViewModelStoreOwner)
            registerViewModelStoreOwner(entry)
        }
        is FeedItem.ObleVexItem -> {
            obleVexWithViewModel(entry.teasers, entry.title, isSpecialDocType(docType), handleEvent, docType)
        }
    }
}

/** Doc types for which the teaser lists are rendered in their special variant. */
private fun isSpecialDocType(docType: ApiTrackingSource): Boolean {
    // Only these two doc types count as special; every other ApiTrackingSource value gives false.
    return docType == ApiTrackingSource.BrandPlus || docType == ApiTrackingSource.MyPersonalizedNews
}
