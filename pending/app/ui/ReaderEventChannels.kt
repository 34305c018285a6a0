package app.ui

import app.content2.ApiTrackingSource
import app.scroll.ScrollHandler
import xo.A_2
import xo.B_2
import xo.H_2
import xo.S_2

class ReaderEventChannels : ScrollHandler {

    private val _reloadEvents: A_2<Unit> = H_2.b()

    private val _docTypeEvents: A_2<ApiTrackingSource> = H_2.b()

    private val _scrollOffset: A_2<Float> = H_2.b()

    override val scrollOffset: A_2<Float>
        get() = _scrollOffset

    /**
     * Scroll-to-top requests are published on _reloadEvents; there is no separate channel for
     * them.
     */
    override val scrollToTopEvents: A_2<Unit>
        get() = _reloadEvents

    override val docTypes: A_2<ApiTrackingSource>
        get() = _docTypeEvents

    private val _inProgress = S_2.a(false)
    override val inProgress: B_2<Boolean>
        get() = _inProgress

    override fun setInProgress(inProgress: Boolean) {
        // Writes through the inProgress getter, which returns _inProgress, so the value lands in
        // the same state object.
        this.inProgress.value = inProgress
    }

    override suspend fun scrollToTop() {
        scrollToTopEvents.d(Unit)
    }


    override suspend fun scrollTo(scrollYOffset: Float) {
        scrollOffset.d(scrollYOffset)
    }

    override suspend fun scrollToTopFor(docType: ApiTrackingSource) {
        docTypes.d(docType)
    }

}
