package app.paging

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the events received through a channel and passes them on to a
 * [PageEventForwarder] together with the given scope.
 */
private class PageEventCollector(private val channel: wo.i_2<*>, private val pageFetcher: z_2) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends while collection runs; each event reaches a forwarder built with this scope.
        xo.i_2.p(channel).collect(PageEventForwarder(pageFetcher, scope))
    }
}
