package app.ui

import app.article.ui.NavigationControls
import app.pausing.AppCoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class WebViewNavigationNotifierImpl(
    private val scope: AppCoroutineScope = AppCoroutineScope()
) : NavigationControls {
    override val canGoBack = MutableStateFlow<Boolean>(false)
    private val goBackEvents = MutableSharedFlow<Unit>()
    override val events: MutableSharedFlow<Unit>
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
        // The emission runs in the block passed to scope.launch, so navigateBack itself need not
        // suspend.
        scope.launch {
            events.emit(Unit)
        }
    }


}
