/*
 * Declares a fetcher that loads a URL into a flow of deeplink states.
 */
package app.network2

import app.content3.Deeplink
import app.content3.OneInclusiveState
import kotlinx.coroutines.flow.Flow

interface PageFetcher {
    fun fetch(url: String): Flow<OneInclusiveState<Deeplink>>
}
