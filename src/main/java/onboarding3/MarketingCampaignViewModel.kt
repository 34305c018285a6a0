/*
 * Drives the marketing-campaign onboarding step by turning the remote onboarding config into the
 * screen's marketing images, exposing whether the signed-in user's subscription flag is set, and
 * tracking display, swipe, button and purchase events. All tracking reads the latest Marketing
 * value once through configFlow.first() and silently drops the event when it is null. onSwipe
 * stores the position and preferred image size in mutable fields that later swipe, selection and
 * purchase events read when they run. Subscribing looks up the "primary" product id in the general
 * config and passes it to the purchase handler, or shows an error toast when the id is absent.
 */
package onboarding3

import androidx.lifecycle.viewModelScope
import app.R
import app.content3.Maybe
import app.content3.OneInclusiveState
import app.content3.Success
import app.extensions.defaultWhileSubscribed as whileSubscribedWithTimeout
import app.login.AuthSession
import app.login.subscriptionFlagOrNull
import app.support.selectForWidth
import app.toast.ToastShower
import app.tracking4.TrackingManager
import analytics.event.OnboardingMarketingScreenDisplayedEvent
import analytics.event.OnboardingMarketingScreenSelectionEvent
import analytics.event.OnboardingMarketingScreenSwipeEvent
import analytics.event.OnboardingPurchaseEvent
import weltatra.WeltaTraModule as ConfigModule
import consent.step.ConsentStepViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import onboarding.Marketing
import onboarding.SzMarketingScreenImage as MarketingScreenImage
import onboarding.OnboardingConfig
import onboarding.controller.OnboardingController
import onboarding2.OnboardingStep
import pay.purchase.PurchaseStateHandler
import pay.PayModule

class MarketingCampaignViewModel(
    private val onboardingController: OnboardingController,
    loginModule: AuthSession,
    private val purchaseStateHandler: PurchaseStateHandler,
    private val toastHandler: ToastShower,
    private val payModule: PayModule,
    private val trackingModule: TrackingManager,
    private val weltaTraModule: ConfigModule
) : ConsentStepViewModel() {
    companion object {}

    override val currentStep: OnboardingStep = OnboardingStep.MarketingCampaign

    /**
     * Starts with a state holding Maybe.None twice, so dataOrNull() gives null and configFlow
     * emits null until the override flow delivers a config; until then every tracking call is
     * dropped.
     */
    private val productState: StateFlow<OneInclusiveState<OnboardingConfig>> =
        weltaTraModule.onboardingConfigFlowOverride().stateIn(
            scope = viewModelScope,
            started = SharingStarted.whileSubscribedWithTimeout(),
            initialValue = OneInclusiveState(Maybe.None, Maybe.None, false)
        )

    /**
     * distinctUntilChanged keeps repeated config states that carry an equal Marketing from
     * re-emitting images.
     */
    private val configFlow: Flow<Marketing?> = productState.map { it.dataOrNull()?.marketing }.distinctUntilChanged()

    /**
     * Null means no marketing section is available yet, which is different from an empty image
     * list.
     */
    val imagesFlow: StateFlow<List<MarketingScreenImage>?> = configFlow
        .map { it?.marketingScreenImages }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * True only when the flag is exactly true; a null or false flag both map to false, which is
     * also the value before the first login state arrives.
     */
    val availabilityFlow: StateFlow<Boolean> = loginModule.stateFlow()
        .map { userState ->
            userState.subscriptionState.subscriptionFlagOrNull() == true
        }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Because this is a StateFlow, setting an equal SwipeEvent again emits nothing.
     */
    private val swipeEvents: MutableStateFlow<SwipeEvent?> = MutableStateFlow(null)
    /**
     * Both fields are read by tracking coroutines when they run, so an event reports the latest
     * swipe, not the one current when it was triggered.
     */
    private var preferredImageSize: Int = 0
    private var currentImagePosition: Int = 0

    /**
     * Starts visible and only ever becomes false through dismissBanner.
     */
    private val bannerVisibleFlow = MutableStateFlow(true)
    val bannerVisibilityFlow: StateFlow<Boolean> = bannerVisibleFlow.asStateFlow()

    init {
        // Fast swipes can be conflated, and the position comes from currentImagePosition rather
        // than the event; e.g. onSwipe(0, 720) then onSwipe(2, 720) drops the first and tracks
        // position 2.
        viewModelScope.launch {
            // The first swipe event is not tracked.
            swipeEvents
                .filterNotNull()
                .drop(1)
                .distinctUntilChanged()
                .collect {
                    // return@collect skips only this event; collection continues for later swipes.
                    val marketing = configFlow.first() ?: return@collect
                    trackingModule.trackEvent(
                        OnboardingMarketingScreenSwipeEvent(
                            position = currentImagePosition,
                            eventUrl = imageUrlFor(marketing),
                            itemCount = marketing.marketingScreenImages.size,
                            tracking = marketing.tracking
                        )
                    )
                }
        }

        viewModelScope.launch {
            // Any Success state is tracked, whether or not this screen started the purchase, using
            // the last swiped position.
            payModule.purchaseStateFlow()
                .collect { state ->
                    when (state) {
                        is Success -> {
                            val marketing = configFlow.first() ?: return@collect
                            trackingModule.trackEvent(
                                OnboardingPurchaseEvent(
                                    position = currentImagePosition,
                                    itemCount = marketing.marketingScreenImages.size,
                                    buttonName = "subscribe",
                                    productId = getPrimaryProductId(),
                                    offerId = getPrimaryProductId(),
                                    tracking = marketing.purchaseTracking
                                )
                            )
                        }
                        else -> {}
                    }
                }
        }
    }

    // URL of the image at the current position, in the variant picked for the preferred size.
    private fun imageUrlFor(config: Marketing): String? =
        config.marketingScreenImages.getOrNull(currentImagePosition)
            ?.images
            ?.let { it.selectForWidth(preferredImageSize) }
            ?.href

    /**
     * Finishing is requested before tracking, and the selection event is only launched, so it may
     * be recorded after the step has moved on.
     */
    fun onReadNowClick() {
        onboardingController.markOnboardingFinished()
        trackSelectionEvent(buttonName = "read_now")
    }

    fun dismissBanner() {
        bannerVisibleFlow.value = false
    }

    fun onSkipClick() {
        onboardingController.markOnboardingFinished()
        trackSelectionEvent(buttonName = "skip")
    }

    /**
     * The fields are set before emitting so the swipe collector reads the new position.
     */
    fun onSwipe(currentImagePosition: Int, preferredImageSize: Int) {
        this.preferredImageSize = preferredImageSize
        this.currentImagePosition = currentImagePosition

        swipeEvents.value = SwipeEvent(currentImagePosition, preferredImageSize)
    }

    /**
     * Reports only the image count, so it can be sent before any swipe.
     */
    fun trackPageView() {
        viewModelScope.launch {
            val marketing = configFlow.first() ?: return@launch
            trackingModule.trackEvent(
                OnboardingMarketingScreenDisplayedEvent(
                    itemCount = marketing.marketingScreenImages.size,
                    tracking = marketing.tracking
                )
            )
        }
    }

    /**
     * The selection event is launched first; when no primary product id exists, no purchase starts
     * and an error toast is shown instead.
     */
    fun triggerSubscription() {
        trackSelectionEvent("subscribe")

        viewModelScope.launch {
            getPrimaryProductId()?.let { productId ->
                purchaseStateHandler.triggerPurchase(
                    productId = productId,
                    tracking = null,
                    nativeTracking = null
                )
            } ?: toastHandler.showToast(R.string.error_service_unavailable)
        }
    }

    /**
     * Returns at once; the event is sent later from viewModelScope and needs a loaded config.
     */
    private fun trackSelectionEvent(buttonName: String) {
        viewModelScope.launch {
            val marketing = configFlow.first() ?: return@launch
            trackingModule.trackEvent(
                OnboardingMarketingScreenSelectionEvent(
                    position = currentImagePosition,
                    eventUrl = imageUrlFor(marketing),
                    itemCount = marketing.marketingScreenImages.size,
                    buttonName = buttonName,
                    tracking = marketing.tracking
                )
            )
        }
    }

    /**
     * Reads the general config once; null when its data, productIds or the "primary" key is
     * missing.
     */
    private suspend fun getPrimaryProductId(): String? =
        weltaTraModule.generalConfigFlowOverride()
            .map { it.dataOrNull()?.contractConsentLayer?.productIds }
            .first()
            ?.get("primary")

    /**
     * Data-class equality lets the StateFlow and distinctUntilChanged treat an identical position
     * and size as no change.
     */
    data class SwipeEvent(val position: Int, val preferredImageSize: Int)
}
