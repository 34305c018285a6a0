/*
 * Streams the loading state of a deeplink fetched from a URL.
 */
package app.feed.source

import app.content3.Deeplink
import app.content3.OneInclusiveState
import kotlinx.coroutines.flow.Flow

interface ContentLoader {
    fun loadContent(url: String): Flow<OneInclusiveState<Deeplink>>
}
