/*
 * Builds a personalised feed screen on BaseFeedViewModel, whose data source is obtained by
 * invoking the ShortcutsSource once during construction and handing the result to the base class.
 * From the base feed state it derives recommendationsFlow, which maps each successfully loaded
 * PaginatedTeasers page to its recommenderTracking. The flow is shared in viewModelScope. prepare
 * reads from that shared flow and sends the first non-null tracking value to the TrackingManager
 * as a recommendations-viewed event.
 */
package feed.presentation

import android.webkit.WebView
import analytics.event.ForMeRecommendationsViewedEvent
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
import content.FollowedTopicsSource
import content.GroupCollapser
import content.ShortcutsSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.shareIn
import piano.composer.PianoComposerModule
import refreshbutton.state.RefreshButtonStore

class MyPersonalizedViewModel(
    feedModule: RefreshButtonStore,
    getMyPersonalizedFeedUseCase: ShortcutsSource,
    getGarleZa: FollowedTopicsSource,
    setGroupCollapsed: GroupCollapser,
    consentModule: ConsentManager,
    private val trackingModule: TrackingManager,
    pianoComposerModule: PianoComposerModule,
    webViewStore: WebViewStore<WebView>,
    topBarNotifier: TopBarController,
    scrollHandler: ScrollHandler
) : BaseFeedViewModel<PaginatedTeasers>(
    feedModule,
    getGarleZa,
    setGroupCollapsed,
    trackingModule,
    pianoComposerModule,
    consentModule,
    getMyPersonalizedFeedUseCase(),
    webViewStore,
    topBarNotifier,
    scrollHandler
) {
    /**
     * Replays one value, so a later collector such as prepare receives the latest page's tracking
     * at once instead of waiting for a new load.
     */
    val recommendationsFlow: Flow<Tracking?> = RecommendationsFlow(feedState.successData()).shareIn(
        viewModelScope, SharingStarted.withReplayExpiration(0L), 1
    )
    override val tracker: TrackingManager
        get() = trackingModule
    override val trackingSource: ApiTrackingSource.MyPersonalizedNews
        get() = ApiTrackingSource.MyPersonalizedNews

    override suspend fun prepare() {
        // Suspends until some page carries non-null recommender tracking; firstOrNull gives null
        // only if the flow completes first, and then nothing is tracked.
        recommendationsFlow.filterNotNull().firstOrNull()?.let {
            tracker.trackEvent(ForMeRecommendationsViewedEvent(it))
        }
    }

    /**
     * A hand-written map operator: each upstream page is forwarded as its recommenderTracking,
     * null included, in upstream order.
     */
    private class RecommendationsFlow(private val upstream: Flow<PaginatedTeasers>) :
        Flow<Tracking?> {
        override suspend fun collect(collector: FlowCollector<Tracking?>) {
            upstream.collect(RecommendationsCollector(collector))
        }

        private class RecommendationsCollector(private val collector: FlowCollector<Tracking?>) :
            FlowCollector<PaginatedTeasers> {
            override suspend fun emit(value: PaginatedTeasers) {
                collector.emit(value.recommenderTracking)
            }
        }
    }
}
