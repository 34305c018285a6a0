/*
 * Passes scroll progress from this scroll-aware view model to a ScrollHandlerDelegate that wraps
 * the given scroll handler, forwarding each setInProgress call unchanged.
 */
package app.feed.consent

import app.scroll.ScrollHandler
import app.scroll.ScrollHandlerDelegate
import app.scroll.ScrollProgressListener
import feed.presentation.ScrollAwareViewModel

class ScrollProgressViewModel(scrollHandler: ScrollHandler) : ScrollAwareViewModel(),
    ScrollProgressListener {

    private val delegate = ScrollHandlerDelegate(scrollHandler)

    override fun setInProgress(inProgress: Boolean) {
    delegate.setInProgress(inProgress)
    }

}
