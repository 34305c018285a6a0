package app.scroll

import app.content2.ApiTrackingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter

/**
 * Shared scroll events between the bottom bar and the feeds (implemented by ReaderEventChannels).
 */
interface ScrollHandler {
    val scrollOffset: MutableSharedFlow<Float>
    val scrollToTopEvents: MutableSharedFlow<Unit>
    val docTypes: MutableSharedFlow<ApiTrackingSource>
    val inProgress: MutableStateFlow<Boolean>

    fun setInProgress(inProgress: Boolean)

    suspend fun scrollToTop()

    suspend fun scrollTo(scrollYOffset: Float)

    suspend fun scrollToTopFor(docType: ApiTrackingSource)
}

/**
 * Scroll-to-top requests for the given document type only.
 */
fun ScrollHandler.scrollToTopFiltered(docType: ApiTrackingSource): Flow<ApiTrackingSource> =
    docTypes.filter { it == docType }
