/*
 * Turns the remotely configured horizontal navigation into UI state and routes item clicks to the
 * shared selection state and to analytics. One shared config result feeds the item, loading and
 * error flows. Clicks are turned into tracking events only once setNavigationType has stored an
 * input type. The events go through a shared flow that a coroutine started at construction
 * collects. Scroll offsets switch the bar's visibility, and showBar forces it back on.
 */
package app.bottomnav

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import app.article.ui.NavigationBarViewModel
import weltatra.WeltaTraModule as ConfigModule
import app.config2.RemoteConfigGroup
import app.content2.ApiTrackingSource
import app.extensions.defaultWhileSubscribed
import app.extensions.stateInWhileSubscribed
import app.logging.LoggerProvider
import app.navigation7.NavigationTargetMapper
import app.navigation3.HorizontalNavigationConfigEntry
import app.presentation.HorizontalNavigationBarViewModel
import app.content3.ErrorModel
import app.tracking4.TrackingManager
import analytics.event.HorizontalNavigationClickedEvent
import analytics.event.UiEventAction
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

internal class HorizontalNavigationBarViewModelImpl(
    private val horizontalNavigationBarState: NavigationBarViewModel,
    private val weltaTraModule: ConfigModule,
    private val trackingModule: TrackingManager,
) : HorizontalNavigationBarViewModel() {

    private val navigationTypeState = MutableStateFlow<UiEventAction.InputAction?>(null)
    private val clickEvents = MutableSharedFlow<HorizontalNavigationClickedEvent>()

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below clickEvents,
     * which the launched collector reads.
     */
    init {
        listenForNavigationEvents()
    }

    override val closeables: MutableSet<ViewModelStoreOwner> = mutableSetOf()

    /**
     * The replay of one hands the latest config result to late subscribers, so the item, loading
     * and error flows share a single upstream collection.
     */
    private val sectionsResult =
        weltaTraModule.horizontalNavigationFlowOverride()
            .shareIn(viewModelScope, SharingStarted.defaultWhileSubscribed(), 1)

    private val navigationConfigEntries = sectionsResult
        .map { it.dataOrNull()?.content }

    // keeps only entries that resolve to a navigation target and are not external web links
    private fun List<List<HorizontalNavigationConfigEntry>>.filterItems(): List<List<HorizontalNavigationConfigEntry>> = this.map {
        // Each group is filtered on its own and is kept even if it ends up empty. For example, a
        // group holding one native entry and one external web entry becomes a group with only the
        // native entry.
        it.filter { item ->
            NavigationTargetMapper.get(item.reference) != null &&
                item.reference !is ContentReference.WebReference.ExternalReference
        }
    }

    /**
     * Results without data are dropped instead of clearing the list, so the last good grouping
     * stays on screen during reloads and errors. The list starts empty.
     */
    private val groupedItems = navigationConfigEntries
        .map { it?.filterItems() }
        .filterNotNull()
        .stateInWhileSubscribed(viewModelScope, emptyList())

    private val barVisibleState = MutableStateFlow(true)

    private val loadingState: Flow<Boolean> = sectionsResult.map { it.isLoading }

    private val selectedIndexState: Flow<Int> = horizontalNavigationBarState.CurrentItem.map {
        it.index
    }

    /**
     * An empty but successful content list also yields a blank ErrorModel. A loading result with
     * no error and no data yields null.
     */
    private val errorState: StateFlow<ErrorModel?> = sectionsResult.map { result ->
        if (result.dataOrNull()?.content?.isEmpty() == true) ErrorModel() else result.errorOrNull()?.let { ErrorModel.fromThrowable(it) }
    }.stateIn(viewModelScope, SharingStarted.defaultWhileSubscribed(), null)

    override fun dispose() {
        super.dispose()
        disposeCloseables()
    }

    private fun listenForNavigationEvents() {
        viewModelScope.launch {
            // The shared flow has no buffer, so emit suspends until this collector takes the
            // event. Consecutive events that compare equal are tracked only once.
            clickEvents.distinctUntilChanged().collect { event ->
                val message = "HorizontalNavigationClickedEvent tracked $event"
                // tag is the receiver's class name followed by the calling method
                val element = Throwable().stackTrace.getOrNull(0)
                val tag = "${CoroutineScope::class.simpleName}.${element?.methodName}"
                LoggerProvider.logger.d(message, null, tag)
                trackingModule.trackEvent(event)
            }
        }
    }

    private fun trackNavigationEvent(position: Int, buttonName: String) {
        viewModelScope.launch {
            // Until setNavigationType has been called, clicks update the selection but produce no
            // tracking event.
            navigationTypeState.value?.let { navigationType ->
                clickEvents.emit(
                    HorizontalNavigationClickedEvent(
                        buttonName = buttonName,
                        position = position,
                        navigationType = navigationType,
                    ),
                )
            }
        }
    }

    override fun navigationItems(): StateFlow<List<List<HorizontalNavigationConfigEntry>>> = groupedItems

    override fun isBarVisible(): MutableStateFlow<Boolean> = barVisibleState

    override fun isLoading(): Flow<Boolean> = loadingState

    override fun selectedIndex(): Flow<Int> = selectedIndexState

    override fun error(): StateFlow<ErrorModel?> = errorState

    override fun onItemClicked(
        index: Int,
        item: HorizontalNavigationConfigEntry,
        docType: ApiTrackingSource,
    ) {
        horizontalNavigationBarState.updateItem(
            index = index,
            title = item.title,
            docType = docType,
            topicId = (item.reference as? ContentReference.NativeReference)?.id.takeIf { docType == ApiTrackingSource.Topic },
        )

        trackNavigationEvent(
            position = index,
            buttonName = item.trackingName ?: ""
        )
    }

    private var lastScrollOffset = 0f

    /**
     * A positive offset shows the bar and a negative one hides it. Offsets with magnitude below
     * 15, such as 10, change nothing, not even lastScrollOffset.
     */
    override fun onScroll(scrollYOffset: Float) {
        // ignore small scroll offsets
        if (abs(scrollYOffset) >= 15.0f) {
            // Repeating the same offset, such as -20 twice, skips the write, so a showBar call in
            // between is not undone.
            if (lastScrollOffset != scrollYOffset) {
                isBarVisible().value = scrollYOffset > 0f
            }
            lastScrollOffset = scrollYOffset
        }
    }

    override fun showBar() {
        isBarVisible().value = true
    }

    override fun reload() {
        weltaTraModule.refreshConfig(RemoteConfigGroup.HORIZONTAL_NAVIGATION)
    }

    override fun setNavigationType(navigationType: UiEventAction.InputAction) {
        navigationTypeState.value = navigationType
    }
}
