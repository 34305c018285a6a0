/*
 * Drives the push-notification onboarding step by reading the onboarding config from the module's
 * override flow, keeping its notification section and exposing that section's tracking as content
 * views. On confirm, it records the subscribed topics and the system push state in one event, then
 * hands control to the controller to start the marketing campaign.
 */
package pushnotifications

import analytics.event.OnboardingPushNotificationSelectionEvent
import androidx.lifecycle.viewModelScope
import app.content3.Maybe
import app.content3.OneInclusiveState
import app.content3.Tracking
import app.extensions.withReplayExpiration
import app.settings.push.PushSettingsRepository
import app.tracking4.TrackingManager
import app.tracking4.TrackingViewModel
import consent.step.ConsentStepViewModel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import onboarding.OnboardingConfig
import onboarding.controller.OnboardingController
import onboarding2.OnboardingStep
import weltatra.WeltaTraModule

class PushViewModel(
    private val onboardingController: OnboardingController,
    private val pushModule: PushSettingsRepository,
    weltaTraModule: WeltaTraModule,
    trackingModule: TrackingManager,
) : ConsentStepViewModel(), TrackingViewModel {

    /**
     * Starts from a state with no data, so anything collecting the derived flows waits until a
     * real config arrives.
     */
    private val selectionState = weltaTraModule
        .onboardingConfigFlowOverride()
        .stateIn(
            viewModelScope,
            SharingStarted.withReplayExpiration(),
            OneInclusiveState<OnboardingConfig>(Maybe.None, Maybe.None, false),
        )

    /**
     * States without data or without a notification section are dropped instead of being emitted
     * as null.
     */
    private val selectionFlow = selectionState.mapNotNull { it.dataOrNull()?.notification }

    init {
        // Signals the controller as soon as the view model is created, before any user input.
        viewModelScope.launch {
            onboardingController.finishedEvents.emit(true)
        }
    }

    /**
     * Only the latest tracking value is replayed to new collectors.
     */
    private val labelFlow = selectionFlow.mapNotNull { it.tracking }.shareIn(viewModelScope, SharingStarted.withReplayExpiration(0L), replay = 1)

    override val currentStep: OnboardingStep = OnboardingStep.Push

    override val contentViews: SharedFlow<Tracking> = labelFlow

    override val tracker: TrackingManager = trackingModule

    fun onConfirmClicked() {
        viewModelScope.launch {
            // Tracked before startMarketingCampaign() in the same coroutine, so the event is sent
            // before onboarding moves on.
            trackSelection()
            onboardingController.startMarketingCampaign()
        }
    }

    private suspend fun trackSelection() {
        // Suspends until the first config that carries a notification section is available.
        val notification = selectionFlow.firstOrNull() ?: return
        // pushSelection - A comma separated list of push topic subscriptions the user has enabled
        val pushSelection = pushModule.subscribedTopics.takeIf(List<String>::isNotEmpty)?.joinToString(separator = ",")
        // A missing push state counts as disabled.
        val onPush = pushModule.observeState().firstOrNull()?.isEnabled == true
        tracker.trackEvent(
            OnboardingPushNotificationSelectionEvent(
                selection = pushSelection,
                systemPushesEnabled = onPush,
                tracking = notification.tracking,
            ),
        )
    }
}
