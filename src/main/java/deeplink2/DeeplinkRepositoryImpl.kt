/*
 * Serves loadContent by passing the URL straight to the injected PageFetcher and returning its
 * flow of deep-link states unchanged, with no caching or mapping.
 */
package deeplink2

import app.content3.Deeplink
import app.content3.OneInclusiveState
import app.feed.source.ContentLoader
import app.network2.PageFetcher
import kotlinx.coroutines.flow.Flow

/**
 * Loads a link's content through the deep-link repository.
 */
class DeeplinkRepositoryImpl(
    private val deeplinkRepository: PageFetcher
) : ContentLoader {

    override fun loadContent(url: String): Flow<OneInclusiveState<Deeplink>> =
        deeplinkRepository.fetch(url)
}
