/*
 * Backs a developer settings screen by exposing ad, tracking, consent, login, token and purchase
 * state through the generic members of FeedViewModel, so each inherited name maps to an unrelated
 * setting. Most state is passed straight through from the injected stores. Only the user state is
 * turned into a StateFlow here, and the subscription token is loaded once into a local
 * MutableStateFlow. The toggle methods read the current value of the matching flow and write back
 * its negation. The other actions copy text, reset review counters or start reloads, with
 * suspending work launched in viewModelScope.
 */
package settingsmenu.presentation

import android.content.ClipData
import android.content.ClipboardManager
import androidx.lifecycle.viewModelScope
import app.account.LoginState
import app.account.SubscriptionState
import app.account.SubscriptionToken
import app.account.SubscriptionTokenType
import app.account.UserState
import app.auth.data.AuthTokenStore
import app.bannerad.AdSettingsStore
import app.base.viewmodel.FeedViewModel
import app.consent.ConsentManager
import consent2.ConsentStatus2
import app.login.AuthSession
import pay.PayModule
import app.toast.ToastDuration
import app.toast.ToastShower
import app.tracking4.TrackingManager
import inappreview.InAppReview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import paywall.Purchase as Purchase2

class DevSettingsViewModelImpl(
    private val bannerAdModule: AdSettingsStore,
    private val trackingModule: TrackingManager,
    private val consentModule: ConsentManager,
    tokenHandler: AuthTokenStore,
    private val clipboardManager: ClipboardManager,
    private val toastHandler: ToastShower,
    private val inAppReview: InAppReview,
    private val loginModule: AuthSession,
    private val payModule: PayModule
) : FeedViewModel() {

    private val adTestModeState = bannerAdModule.getIqdEnabledState()
    private val bannerAdEnabledState = bannerAdModule.getWebDebuggingEnabled()
    private val trackingEnabledState = trackingModule.enabledFlow
    private val tokenState = tokenHandler.getToken()
    /**
     * WhileSubscribed(0) stops collecting the login flow as soon as the last subscriber leaves;
     * before the first emission, readers see a UserState with both login and subscription in their
     * Initial state.
     */
    private val purchaseState = loginModule.stateFlow().stateIn(viewModelScope, SharingStarted.WhileSubscribed(0), UserState(
        loginState = LoginState.Initial,
        subscriptionState = SubscriptionState.Initial,
    ))
    private val userNameState = loginModule.tokenFlow()
    /**
     * Holds an empty token of UNKNOWN type until the load started in init finishes, and is exposed
     * as navigationEvents.
     */
    private val userInfoState = MutableStateFlow(SubscriptionToken(token = "", type = SubscriptionTokenType.UNKNOWN))
    private val consentState = consentModule.state
    private val productList = payModule.purchases

    init {

        viewModelScope.launch {
            val token = loginModule.getSubscriptionToken(true)
            // A null result becomes a token with the text error, so after a failed load the value
            // differs from the initial one.
            userInfoState.value = token ?: SubscriptionToken(token = "error", type = SubscriptionTokenType.UNKNOWN)
        }
    }

    /**
     * Copies the given text to the clipboard as plain text and confirms with a short toast;
     * nothing is kept in this view model.
     */
    override fun setSearchText(text: String) {
        val clip = ClipData.newPlainText("ClipboardText", text)
        clipboardManager.setPrimaryClip(clip)
        toastHandler.showToast(R.string.credits_toast, ToastDuration.SHORT)
    }

    override val isLoading: Flow<Boolean>
        get() = adTestModeState

    override val config: Flow<ConsentStatus2>
        get() = consentState

    override val isRefreshing: Flow<Boolean>
        get() = trackingEnabledState

    override val searchText: Flow<String?>
        get() = userNameState

    override val title: Flow<String>
        get() = tokenState

    override val messages: StateFlow<UserState>
        get() = purchaseState

    override val hasMore: Flow<Boolean>
        get() = bannerAdEnabledState

    override val items: StateFlow<List<Purchase2>>
        get() = productList

    override val navigationEvents: MutableStateFlow<SubscriptionToken>
        get() = userInfoState

    override fun reloadPurchases() {
        viewModelScope.launch {
            payModule.reloadPurchases()
        }
    }

    override fun reloadTokens() {
        viewModelScope.launch {
            loginModule.refreshTokens(force = true)
        }
    }

    /**
     * Only resets the in-app review counters; no search state is involved.
     */
    override fun clearSearch() {
        inAppReview.resetCounters()
    }

    override fun toggleAdTestMode() {
        viewModelScope.launch {
            // isLoading is the ad test mode flow, so one value is read and its negation stored,
            // flipping the setting once per call.
            val currentState = isLoading.first()
            bannerAdModule.setIqdEnabledState(!currentState)
        }
    }

    override fun toggleTracking() {
        viewModelScope.launch {
            val currentState = isRefreshing.first()
            trackingModule.setEnabled(!currentState)
        }
    }

    override fun toggleWebDebugging() {
        viewModelScope.launch {
            // hasMore is backed by the web debugging flag, so this negates web debugging, whatever
            // the local variable name says.
            val bannerAdEnabled = hasMore.first()
            bannerAdModule.saveWebDebuggingEnabled(!bannerAdEnabled)
        }
    }
}
