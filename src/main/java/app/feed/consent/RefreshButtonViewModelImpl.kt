/*
 * Drives a refresh button's visibility from two sources: visibility events from the store and the
 * scroll offset. A Visible event marks new content, keeps its ownerId, shows the button and starts
 * the sticky timer; while that timer reports visible, scroll changes cannot hide the button. Once
 * it expires, scrolling toward a positive offset shows the button and a negative one hides it.
 * Hidden events and clicks clear all state through reset, and a click first reports the button
 * name and kept ownerId to the store. loadingState exposes the resulting visibility.
 */
package app.feed.consent

import androidx.lifecycle.viewModelScope
import app.content.page.RefreshButtonData
import app.content.page.Visibility
import app.pausing.AppCoroutineScope
import app.scroll.ScrollHandler
import feed.presentation.ButtonStateViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import refreshbutton.state.RefreshButtonStore
import kotlin.math.abs

class RefreshButtonViewModelImpl(
    private val feedModule: RefreshButtonStore,
    private val scrollHandler: ScrollHandler
) : ButtonStateViewModel() {

    private var newContentShown = false
    private var newContentCount: Int? = null
    private val buttonVisibleState = MutableStateFlow(false)
    /**
     * Its visibleState starts true, so scroll has no effect until a timer run has finished.
     */
    private val stickyTimer = StickyTimer()
    override val loadingState = buttonVisibleState.asStateFlow()


    init {
        showAndHideButtonOnScroll()
        listenForNewContentAvailable()
        listenForHideButtonEvents()
    }

    /**
     * Called on Hidden events and after a click; clearing newContentShown makes scroll ignored
     * until the next Visible event.
     */
    private fun reset() {
        buttonVisibleState.value = false
        newContentCount = null
        newContentShown = false
    }

    private fun listenForHideButtonEvents() {
        viewModelScope.launch {
            feedModule.observeButtonState()
                .filterIsInstance<Visibility.Hidden>()
                .collect {
                    reset()
                }
        }
    }

    private fun listenForNewContentAvailable() {
        viewModelScope.launch {
            feedModule.observeButtonState()
                .filterIsInstance<Visibility.Visible>()
                .collect {
                    buttonVisibleState.value = true
                    newContentCount = it.ownerId
                    newContentShown = true
                    stickyTimer.start()
                }
        }
    }

    private fun showAndHideButtonOnScroll() {
        // Captured by the collector lambda and updated on every combined emission, including
        // skipped ones, so repeated identical offsets do nothing.
        var previousOffset = 0f
        viewModelScope.launch {
            scrollHandler.scrollOffset
                // Ignore small scroll movements
                .filter {
                    // For example, offsets of 10 or -14 are dropped, while 15 and -15 pass.
                    abs(it) >= 15
                }
                .combine(stickyTimer.visibleState) { offset, isVisible ->
                    if (newContentShown.not() || isVisible || previousOffset == offset) {
                        previousOffset = offset
                        return@combine
                    }
                    // For example, an offset of 20 shows the button and -30 hides it.
                    buttonVisibleState.value = offset > 0f
                    previousOffset = offset
                }.collect()
        }
    }

    override fun onButtonClicked(buttonName: String) {
        viewModelScope.launch {
            // The RefreshButtonData is built before reset runs, so it still carries the current
            // newContentCount.
            feedModule.setButtonData(
                RefreshButtonData(
                    buttonName = buttonName,
                    ownerId = newContentCount
                )
            )
            reset()
        }
    }

    /** Keeps the button pinned visible for [seconds] after new content arrives. */
    class StickyTimer(private val seconds: Int = 5) {

        private val scope = AppCoroutineScope()
        private var timerJob: Job? = null
        private val visibleFlag = MutableStateFlow(true)
        val visibleState: MutableStateFlow<Boolean>
            get() = visibleFlag

        fun start() {
            // Cancelling the earlier job restarts the full countdown when new content arrives
            // again.
            timerJob?.cancel()
            timerJob = scope.launch {
                // With the default of 5, the flag stays true for about five seconds, then turns
                // false.
                repeat(seconds) {
                    visibleFlag.value = true
                    delay(TimeUnit.SECONDS.toMillis(1))
                }
                visibleFlag.value = false
            }
        }
    }
}
