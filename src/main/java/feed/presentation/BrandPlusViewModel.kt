/*
 * Feed view model for the BrandPlus feed. It passes its collaborators and the articles source's
 * result to BaseFeedViewModel. It exposes the recommender tracking of each successful feed state
 * as a shared flow. In prepare it sends one recommendations-viewed event built from that tracking.
 */
package feed.presentation

import android.webkit.WebView
import analytics.event.BrandPlusRecommendationsViewedEvent
import androidx.lifecycle.viewModelScope
import app.article.ui.TopBarController
import app.article.ui.WebViewStore
import app.consent.ConsentManager
import app.content.page.PaginatedTeasers
import app.content2.ApiTrackingSource
import app.content3.Tracking
import app.content3.successData
import app.extensions.withReplayExpiration
import app.scroll.ScrollHandler
import app.tracking4.TrackingManager
import content.ArticlesSource
import content.FollowedTopicsSource
import content.GroupCollapser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import piano.composer.PianoComposerModule
import refreshbutton.state.RefreshButtonStore

/**
 * getFeedUseCase is invoked once during construction, so the base class receives its result rather
 * than the source itself.
 */
class BrandPlusViewModel(
    feedModule: RefreshButtonStore,
    getFeedUseCase: ArticlesSource,
    getGarleZa: FollowedTopicsSource,
    setGroupCollapsed: GroupCollapser,
    consentModule: ConsentManager,
    trackingModule: TrackingManager,
    pianoComposerModule: PianoComposerModule,
    webViewStore: WebViewStore<WebView>,
    topBarNotifier: TopBarController,
    scrollHandler: ScrollHandler,
) : BaseFeedViewModel<PaginatedTeasers>(
    feedModule,
    getGarleZa,
    setGroupCollapsed,
    trackingModule,
    pianoComposerModule,
    consentModule,
    getFeedUseCase(),
    webViewStore,
    topBarNotifier,
    scrollHandler,
) {

    /**
     * Replay of 1 gives late collectors, such as prepare, the latest
     * recommender tracking instead of waiting for the next feed load.
     */
    private val feedFlow = feedState.successData().map { content -> content.recommenderTracking }
        .shareIn(
            scope = viewModelScope,
            started = SharingStarted.withReplayExpiration(0L),
            replay = 1,
        )

    /**
     * The same manager that is also passed to the base class.
     */
    override val tracker: TrackingManager = trackingModule

    /**
     * Fixed to BrandPlus, so every tracked call from this model carries that source.
     */
    override val trackingSource get() = ApiTrackingSource.BrandPlus

    /**
     * Suspends until the shared feed yields a non-null recommender tracking, then sends exactly
     * one viewed event; earlier null values are skipped.
     */
    override suspend fun prepare() {
        feed.filterNotNull().firstOrNull()?.let { tracker.trackEvent(BrandPlusRecommendationsViewedEvent(it)) }
    }

    /**
     * Returns the shared flow itself, so all collectors share one upstream subscription and its
     * replayed value.
     */
    val feed: Flow<Tracking?>
        get() = feedFlow
}
