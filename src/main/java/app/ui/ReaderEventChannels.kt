/*
 * Holds the reader's scroll-offset, scroll-to-top and document-type event streams plus an
 * in-progress flag. The suspend methods emit into the streams, and setInProgress writes the flag.
 */
package app.ui

import app.content2.ApiTrackingSource
import app.scroll.ScrollHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ReaderEventChannels : ScrollHandler {

    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the value, and
     * events emitted while nobody collects are lost.
     */
    private val _reloadEvents: MutableSharedFlow<Unit> = MutableSharedFlow()

    private val _docTypeEvents: MutableSharedFlow<ApiTrackingSource> = MutableSharedFlow()

    private val _scrollOffset: MutableSharedFlow<Float> = MutableSharedFlow()

    override val scrollOffset: MutableSharedFlow<Float>
        get() = _scrollOffset

    /**
     * Scroll-to-top requests travel over _reloadEvents.
     */
    override val scrollToTopEvents: MutableSharedFlow<Unit>
        get() = _reloadEvents

    override val docTypes: MutableSharedFlow<ApiTrackingSource>
        get() = _docTypeEvents

    /**
     * Starts false, and collectors see a change only when the new value differs from the current
     * one.
     */
    private val _inProgress = MutableStateFlow(false)
    override val inProgress: MutableStateFlow<Boolean>
        get() = _inProgress

    override fun setInProgress(inProgress: Boolean) {
        this.inProgress.value = inProgress
    }

    override suspend fun scrollToTop() {
        scrollToTopEvents.emit(Unit)
    }


    override suspend fun scrollTo(scrollYOffset: Float) {
        scrollOffset.emit(scrollYOffset)
    }

    override suspend fun scrollToTopFor(docType: ApiTrackingSource) {
        docTypes.emit(docType)
    }

}
