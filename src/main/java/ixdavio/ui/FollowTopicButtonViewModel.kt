/*
 * Exposes a topic's followed state and turns a click into an analytics event plus a follow call.
 * The state is a flow from IsTopicFollowedUseCase for the topic id. The UI collects it, and
 * tracking reads its first value. Each toggle launches one coroutine that first tracks, then calls
 * FollowTopicUseCase.
 */
package ixdavio.ui

import analytics.event.TopicEditPageEvent
import analytics.event.TopicFollowedEvent
import analytics.event.TopicUnfollowedEvent
import analytics.event.UiEventAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ixdavio.domain.FollowTopicUseCase
import app.ixdavio.domain.IsTopicFollowedUseCase
import app.tracking4.TrackingManager
import app.topic.Topic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class FollowTopicButtonViewModel(
    private val topicId: String,
    private val toggleFollowedTopicUseCase: FollowTopicUseCase,
    getIsTopicSavedUseCase: IsTopicFollowedUseCase,
    private val trackingModule: TrackingManager,
) : ViewModel() {

    /**
     * The flow is created once per view model, with topicId passed as the title.
     */
    val isTopicSavedFlow: Flow<Boolean> =
        getIsTopicSavedUseCase.isFollowed(topicTitle = topicId)

    fun toggleTopicFollowed(isPlacedInTopBar: Boolean) {
        // The coroutine is cancelled when the view model is cleared. Tracking runs before follow,
        // so it reads the state from before the change.
        viewModelScope.launch {
            trackTopicToggled(isPlacedInTopBar)
            // This method makes the same call in both states and does not branch on the current
            // value.
            toggleFollowedTopicUseCase.follow(topic = Topic(title = topicId))
        }
    }

    private suspend fun trackTopicToggled(isPlacedInTopBar: Boolean) {
        when {
            isPlacedInTopBar -> trackTopicToggledTopBar()
            else -> trackTopicToggledEditor()
        }
    }

    private suspend fun trackTopicToggledEditor() {
        // If the flow completes without a value, tracking is skipped but follow still runs. If
        // isSaved is true, the topic was followed, so this click is logged as Unfollowed.
        val isSaved = isTopicSavedFlow.firstOrNull() ?: return
        trackingModule.trackEvent(
            TopicEditPageEvent(
                mainTopic = topicId,
                action =
                    when (isSaved) {
                        true -> UiEventAction.FollowAction.Unfollowed
                        else -> UiEventAction.FollowAction.Followed
                    },
            ),
        )
    }

    private suspend fun trackTopicToggledTopBar() {
        val isSaved = isTopicSavedFlow.firstOrNull() ?: return
        // For example, if isSaved is false, a TopicFollowedEvent is sent.
        trackingModule.trackEvent(
            if (isSaved) TopicUnfollowedEvent(mainTopic = topicId) else TopicFollowedEvent(mainTopic = topicId),
        )
    }
}
