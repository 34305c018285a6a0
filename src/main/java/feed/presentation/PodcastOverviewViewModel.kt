/*
 * Runs a podcast overview feed on BaseFeedViewModel using data from the StatsSource and derives
 * two streams from its state. podcastIdFlow emits the title of each successfully loaded page. It
 * is cold, so each collector subscribes to the feed state on its own. overviewState turns every
 * OneInclusiveState into an optional ErrorModel and is held as a StateFlow in viewModelScope. The
 * feedResultFlow override exposes overviewState, so a null value there means there is nothing to
 * report.
 */
package feed.presentation

import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import app.article.ui.TopBarController
import app.article.ui.WebViewStore
import app.consent.ConsentManager
import app.content2.ApiTrackingSource
import app.content3.ErrorModel
import app.content3.Maybe
import app.content3.OneInclusiveState
import app.content3.successData
import app.extensions.withReplayExpiration
import app.scroll.ScrollHandler
import app.tracking4.TrackingManager
import content.FollowedTopicsSource
import content.GroupCollapser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import piano.composer.PianoComposerModule
import podcast2.PodcastOverviewPage
import app.podcast2.StatsSource
import refreshbutton.state.RefreshButtonStore

class PodcastOverviewViewModel(
    feedModule: RefreshButtonStore,
    getFeedUseCase: StatsSource,
    getGarleZa: FollowedTopicsSource,
    setGroupCollapsed: GroupCollapser,
    trackingModule: TrackingManager,
    pianoComposerModule: PianoComposerModule,
    consentModule: ConsentManager,
    webViewStore: WebViewStore<WebView>,
    topBarNotifier: TopBarController,
    scrollHandler: ScrollHandler
) : BaseFeedViewModel<PodcastOverviewPage>(
    feedModule,
    getGarleZa,
    setGroupCollapsed,
    trackingModule,
    pianoComposerModule,
    consentModule,
    getFeedUseCase(),
    webViewStore,
    topBarNotifier,
    scrollHandler
) {
    /**
     * Not shared, so every collector runs its own mapping over feedState.successData().
     */
    val podcastIdFlow: Flow<String> = PodcastIdFlow(feedState.successData())
    /**
     * Holds null until the first mapped state arrives; afterwards null means the page is neither
     * empty nor failed.
     */
    private val overviewState: StateFlow<ErrorModel?> = OverviewStateFlow(feedState).stateIn(
        viewModelScope, SharingStarted.withReplayExpiration(), null/*Initial*/
    )
    override val feedResultFlow: StateFlow<ErrorModel?>
        get() = overviewState
    override val trackingSource: ApiTrackingSource.Podcast
        get() = ApiTrackingSource.Podcast

    /**
     * Hand-written map operator that emits each page's title, in upstream order.
     */
    private class PodcastIdFlow(private val upstream: Flow<PodcastOverviewPage>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(PodcastIdCollector(collector))
        }

        private class PodcastIdCollector(private val collector: FlowCollector<String>) :
            FlowCollector<PodcastOverviewPage> {
            override suspend fun emit(value: PodcastOverviewPage) {
                collector.emit(value.title)
            }
        }
    }

    /**
     * Maps every feed state, including loading states, to the error to show or to null.
     */
    private class OverviewStateFlow(private val upstream: StateFlow<OneInclusiveState<PodcastOverviewPage>>) :
        Flow<ErrorModel?> {
        override suspend fun collect(collector: FlowCollector<ErrorModel?>) {
            upstream.collect(OverviewStateCollector(collector))
        }

        private class OverviewStateCollector(private val collector: FlowCollector<ErrorModel?>) :
            FlowCollector<OneInclusiveState<PodcastOverviewPage>> {
            override suspend fun emit(value: OneInclusiveState<PodcastOverviewPage>) {
                // Only a Maybe.Just holds a page; for any other Maybe, page is null and only the
                // load-error branch can produce a value.
                val data = value.data as? Maybe.Just
                val page = data?.value
                // A loaded page without children is the empty state, otherwise report any load error
                val error = page?.content?.isEmpty()
                    ?.takeIf { it }?.let { ErrorModel() } ?: value.errorOrNull()?.let {
                    // For example, a Just page with empty content gives ErrorModel(), a Just page
                    // with two items and no error gives null, and a state with no page but a
                    // throwable gives ErrorModel.fromThrowable of it.
                    ErrorModel.fromThrowable(it)
                }
                // Emits for every state; the StateFlow built by stateIn skips a value equal to its
                // current one, so repeated nulls do not notify observers again.
                collector.emit(error)
            }
        }
    }
}
