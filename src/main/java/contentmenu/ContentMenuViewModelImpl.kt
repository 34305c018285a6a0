/*
 * Drives the content menu by turning the navigation config stream into sidebar rows, a loading
 * flag and an error. The config flow is mapped to a ContentMenu and held as shared state. Rows are
 * recomputed whenever that state or the list of collapsed names changes. The first non-empty
 * navigation seeds the collapsed names so that top-level entries and sub-sections start closed,
 * and later toggles add or remove single names. Refresh logs the request and asks the module to
 * reload the navigation config group.
 */
package contentmenu

import analytics.event.ContentListClickedEvent
import androidx.lifecycle.viewModelScope
import app.config2.RemoteConfigGroup
import app.content3.ErrorModel
import app.content3.Maybe
import app.content3.OneInclusiveState
import app.content3.Tracking
import app.extensions.withReplayExpiration
import app.logging.LoggerProvider
import app.navigation4.NavigationConfig
import app.navigation4.NavigationElement
import app.tracking4.TrackingManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import navigation.Collapsible
import navigation.ContentMenu
import navigation.SidebarItem
import weltatra.WeltaTraModule

internal class ContentMenuViewModelImpl(
    private val weltaTraModule: WeltaTraModule,
    private val trackingModule: TrackingManager,
    private val showSearch: Boolean
) : ContentMenuViewModel() {

    private object ConfigMapper : (NavigationConfig) -> ContentMenu {
        override fun invoke(config: NavigationConfig) = ContentMenu(config.content)
    }

    /**
     * Names of the collapsed rows. Because the items flow combines this value, every write
     * recomputes the sidebar.
     */
    private val collapsedSections = MutableStateFlow<List<String>>(emptyList())

    /**
     * Reports no data, no error and not loading until the upstream emits. It is shared in
     * viewModelScope, so items, isRefreshing and error all read one upstream collection.
     */
    private val contentState = weltaTraModule.navigationFlowOverride()
    .map { it.map(transform = ConfigMapper) }
    .stateIn(scope = viewModelScope, SharingStarted.withReplayExpiration(), initialValue = OneInclusiveState(
        data = Maybe.None,
        error = Maybe.None,
        isLoading = false))

    /**
     * The search bar leads only when showSearch is set and the state holds no error. With no data
     * the list is empty even if search is enabled. collapseNavigations runs here and may write
     * collapsedSections, which makes combine emit again with the seeded names.
     */
    override val items: Flow<List<SidebarItem>> =
        combine(contentState, collapsedSections) { contentState, collapsed ->
            when (val data = contentState.data) {
                is Maybe.None -> emptyList()

                is Maybe.Just -> listOfNotNull(
                    SidebarItem.SearchBar.takeIf { showSearch && contentState.errorOrNull() == null }
                ) + data.value.navigations.collapseNavigations().toContentItems(collapsed)
            }
        }

    override val isRefreshing: Flow<Boolean> = contentState.map { it.isLoading }

    override val error: StateFlow<ErrorModel?> = contentState.map { it.errorOrNull()?.let(ErrorModel::fromThrowable) }
        .stateIn(scope = viewModelScope, SharingStarted.withReplayExpiration(), initialValue = null)

    /**
     * Stays true until a non-empty navigation list has been seen, so the collapsed names are
     * seeded only once.
     */
    private var pendingNavigation = true

    // On the first non-empty navigation, every sub-section and top-level entry starts collapsed.
    private fun List<NavigationElement>.collapseNavigations(): List<NavigationElement> {
        // Only direct SubSection children of a Section are seeded. Sub-sections nested anywhere
        // else stay expanded.
        if (isNotEmpty() && pendingNavigation) forEach { navigationElement ->
            when (navigationElement) {
                is NavigationElement.Section -> navigationElement.elements
                    .filterIsInstance<NavigationElement.NavigationSection.SubSection>()
                    .forEach {
                        collapsedSections.value = collapsedSections.value + it.name
                    }
                is NavigationElement.NavigationSection.TopLevelEntry -> {
                    collapsedSections.value = collapsedSections.value + navigationElement.name
                }
                else -> Unit
            }
        }
        // Clears only after a non-empty list, so an empty first load does not use up the seeding,
        // and a later refresh keeps the user's toggles.
        if (isNotEmpty()) pendingNavigation = false
        return this
    }

    /**
     * Only top-level entries and sub-sections have a name to toggle. Any other Collapsible yields
     * null and toggleItem ignores it.
     */
    private fun Collapsible.nameOrNull(): String? = when (this) {
        is SidebarItem.TopLevelEntry -> navigation.name
        is SidebarItem.SubSection -> navigation.name
        else -> null
    }

    override fun toggleItem(contentItem: Collapsible) {
        contentItem.nameOrNull()?.let { name ->
            collapsedSections.value = when {
                // Example: with [A, B], toggling A leaves [B], and toggling C gives [A, B, C].
                collapsedSections.value.contains(name) -> collapsedSections.value - name
                else -> collapsedSections.value + name
            }
        }
    }

    override fun refresh() {
        "${ContentMenuViewModelImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}".let { source ->
            LoggerProvider.logger.log("ContentMenu swipe to refresh triggered", null, source)
        }
        weltaTraModule.refreshConfig(RemoteConfigGroup.NAVIGATION)
    }

    override fun trackEvent(tracking: Tracking) {
        // Wraps the tracking data in a content-list click event before passing it to the tracking
        // manager.
        trackingModule.trackEvent(ContentListClickedEvent(tracking))
    }

}
