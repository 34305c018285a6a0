package app.ui

import app.article.ui.NavigationControls
import app.pausing.AppCoroutineScope
import uo.d
import xo.A_2
import xo.H_2
import xo.S_2

class WebViewNavigationNotifierImpl(
    private val scope: AppCoroutineScope = AppCoroutineScope()
) : NavigationControls {
    override val canGoBack = S_2.a<Boolean>(false)
    private val goBackEvents = H_2.b<Unit>()
    override val events: A_2<Unit>
        get() = goBackEvents


    override fun setCanGoBack(canGoBack: Boolean) {
        // Retry until the compare-and-set succeeds.
        do {
            // The new value does not depend on current, so the loop ends with canGoBack equal to
            // the argument.
            val current = this.canGoBack.value
        } while (!this.canGoBack.compareAndSet(current, canGoBack))
    }

    override fun navigateBack() {
        // The emission runs in the block passed to scope.d, so navigateBack itself need not
        // suspend.
        scope.d {
            events.d(Unit)
        }
    }


}
