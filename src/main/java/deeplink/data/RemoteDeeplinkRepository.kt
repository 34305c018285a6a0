/*
 * Fetches a page for a URL by requesting that deeplink from the data source and folding its stream
 * into OneInclusiveState values through aggregateToInclusiveState.
 */
package deeplink.data

import deeplink.DeeplinkDataSource
import app.content3.Deeplink
import app.content3.OneInclusiveState
import app.content3.aggregateToInclusiveState
import app.network2.PageFetcher
import kotlinx.coroutines.flow.Flow

class RemoteDeeplinkRepository(
    private val remoteDeeplinkDataSource: DeeplinkDataSource
) : PageFetcher {

    override fun fetch(url: String): Flow<OneInclusiveState<Deeplink>> {
        return remoteDeeplinkDataSource.fetchDeeplink(url).aggregateToInclusiveState()
    }
}
