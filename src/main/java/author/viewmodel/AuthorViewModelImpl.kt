/*
 * Exposes one author's page to a screen as flows. One repository request flow is held as a state
 * in the view model scope, and the header list, tracking data, error model and loading flag are
 * all derived from that state. Click handlers read the tracking data from the current state to
 * send events, and log a warning when there is none. Refresh re-runs the same request.
 */
package author.viewmodel

import analytics.event.AuthorProfileExpandedEvent
import analytics.event.AuthorProfileIconClickedEvent
import analytics.event.UiEventAction
import androidx.lifecycle.viewModelScope
import app.author.data.AuthorRepository
import app.content3.ErrorModel
import app.content3.Maybe
import app.content3.OneInclusiveState
import app.content3.successData
import app.extensions.stateInWithScope
import app.extensions.withReplayExpiration
import app.logging.LoggerProvider
import app.tracking4.TrackingManager
import author.mapper.authorHeaderItemsOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

class AuthorViewModelImpl(
    val authorId: String,
    getAuthorPageUseCase: AuthorRepository,
    override val trackingModule: TrackingManager
) : AuthorViewModel() {
    private val refreshing = MutableStateFlow(false)
    private val authorPageRequests = getAuthorPageUseCase.fetchAuthor(authorId)

    /**
     * Starts with no data, no error and not loading, so until the first emission the list is empty
     * and the error is null.
     */
    private val authorPageState =
        authorPageRequests.flow.stateInWithScope(
            scope = viewModelScope,
            initialValue = OneInclusiveState(Maybe.None, Maybe.None, false)
        )

    /**
     * The header items come only from loaded data; when the state has no data, the list is empty.
     */
    override val authorList =
        authorPageState.map { state ->
            when (val content = state.data) {
                is Maybe.None -> emptyList()
                is Maybe.Just -> content.value.authorHeaderItemsOf()
            }
        }

    /**
     * Keeps the latest tracking value (replay of 1) for collectors that start later.
     */
    override val trackedAuthor =
        authorPageState
            .successData()
            .map { it.tracking }
            .shareIn(viewModelScope, SharingStarted.withReplayExpiration(0L), 1)

    /**
     * Holds null whenever the current state carries no error, so a later state without an error
     * clears a shown error.
     */
    override val error =
        authorPageState
            .map { state ->
                state.errorOrNull()?.let { ErrorModel.fromThrowable(it) }
            }
            .stateIn(viewModelScope, SharingStarted.withReplayExpiration(), null)

    override val isRefreshingState = authorPageState.map { it.isLoading }

    /**
     * Starts false and becomes true only in onShowMoreClicked; nothing in this class sets it back
     * to false.
     */
    override val hasMoreItems = refreshing

    override fun onShowMoreClicked() {
        // Reads a snapshot of the state at click time, so a click made before the data loads finds
        // no tracking object.
        authorPageState.value.dataOrNull()?.tracking?.let {
            trackingModule.trackEvent(
                trackingEvent = AuthorProfileExpandedEvent(it, UiEventAction.FoldAction.FoldOut)
            )
        } ?: run {
            // Log tag: class name plus the calling method's name
            val tag = "${AuthorViewModelImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.logger.warn("Tracking object not available", null, tag)
        }
        // Set after the tracking attempt, so the list expands even when the event could not be
        // sent.
        refreshing.value = true
    }

    override fun refresh() {
        // Log tag: class name plus the calling method's name
        val tag = "${AuthorViewModelImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.logger.debug("Author swipe to refresh triggered", null, tag)
        // Reloads through the same request object whose flow feeds authorPageState.
        authorPageRequests.refresh()
    }

    override fun trackContactReferenceClicked(iconName: String) {
        authorPageState.value.dataOrNull()?.tracking?.let {
            trackingModule.trackEvent(
                trackingEvent = AuthorProfileIconClickedEvent(it, iconName)
            )
        } ?: run {
            // Log tag: class name plus the calling method's name
            val tag = "${AuthorViewModelImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.logger.warn("Tracking object not available", null, tag)
        }
    }
}
