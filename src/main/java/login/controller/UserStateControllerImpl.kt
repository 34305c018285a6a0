/*
 * Combines the login state with the stored subscription into one eagerly shared UserState, and
 * keeps the subscription token current by re-registering with the subscription repository. Stored
 * subscriptions pass through two mapping flows: one turns each value into a SubscriptionState, the
 * other pulls out its token. reset() launches collectors on login state and purchase list changes,
 * which trigger refreshTokens. A refresh fetches the login token, registers active purchases,
 * sends tracking user properties and saves the result to the store, and that saved value feeds
 * back into both mapping flows.
 */
package login.controller

import analytics.event.OptOutUserProperty
import analytics.event.ScreenProperty
import analytics.event.SectionProperty
import analytics.event.UserIdentityEvent
import app.account.LoginState
import app.account.SubscriptionInformation
import app.account.SubscriptionState
import app.account.SubscriptionToken
import app.account.UserState
import app.billing.Subscription
import app.content3.valueOrNull
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import app.purchase.RegisterPurchaseUseCase
import app.tracking4.TrackingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import login.data.LoginTokenProvider
import login.data.SubscriptionStore
import login.controller2.LoginStateController
import pay.PayModule
import paywall.Purchase
import purchase.SubscriptionRepository

/**
 * Nothing listens for login or purchase changes until reset is called, and each call launches
 * another pair of collectors in scope.
 */
internal class UserStateControllerImpl(
    private val subscriptionRepository: SubscriptionRepository,
    private val loginTokenProvider: LoginTokenProvider,
    private val loginStateController: LoginStateController,
    private val payModule: PayModule,
    private val trackingModule: TrackingManager,
    private val registerPurchaseUseCase: RegisterPurchaseUseCase,
    private val subscriptionStore: SubscriptionStore,
    private val scope: CoroutineScope = AppCoroutineScope(),
) : UserStateController {

    /**
     * A null stored subscription, such as the one saved when registration yields no value,
     * surfaces here as SubscriptionState.Error.
     */
    private val tokenFlow: Flow<SubscriptionState> = UserStateFlow(subscriptionStore.subscriptionFlow)

    /**
     * This flow is cold, so each first() call collects the store's flow again and takes only its
     * first value.
     */
    private val subscriptionTokenFlow: Flow<SubscriptionToken?> = SubscriptionTokenFlow(subscriptionStore.subscriptionFlow)
        .onEach {
            // Only whether a token is present is logged, never the token itself
            val message = "New SubscriptionToken received ${if (it != null) "<redacted>" else "null"}"
            val className = UserStateControllerImpl::class.simpleName
            // Index 0 is the frame that created the Throwable, so this names the enclosing method
            // for the log tag.
            val methodName = Throwable().stackTrace.getOrNull(0)?.methodName
            LoggerProvider.logger.debug(message, null, "$className.$methodName")
        }

    /**
     * combine waits until both sources have emitted once, and until then the state holds the
     * Initial/Initial value given to stateIn. Eager sharing starts collecting as soon as the
     * controller is built.
     */
    private val userState: StateFlow<UserState> = combine(
        loginStateController.loginState,
        tokenFlow,
    ) { loginState, subscriberState ->
        val newState = UserState(
            loginState = loginState,
            subscriptionState = subscriberState,
        )
        val className = UserStateControllerImpl::class.simpleName
        val methodName = Throwable().stackTrace.getOrNull(0)?.methodName
        LoggerProvider.logger.info("Creating new UserState $newState", null, "$className.$methodName")
        newState
    }.onEach {
        // Runs for every combined state before stateIn stores it, so the crash keys follow each
        // change.
        CrashKeyReporter.reportStates(it.loginState, it.subscriptionState)
    }.stateIn(scope = scope, started = SharingStarted.Eagerly, initialValue = UserState(loginState = LoginState.Initial, subscriptionState = SubscriptionState.Initial))

    override val stateFlow: StateFlow<UserState>
        get() = userState

    override suspend fun getSubscriptionToken(refreshWhenNull: Boolean): SubscriptionToken? {
        // Suspends until the subscription store emits its first value.
        val current = subscriptionTokenFlow.first()
        // With no stored token and refreshWhenNull true, a non-forced refresh runs; it reads the
        // same null token again, so registration starts without one. The caller gets the new
        // token, or null if registration yields no subscription.
        if (current == null && refreshWhenNull) {
            val className = UserStateControllerImpl::class.simpleName
            val methodName = Throwable().stackTrace.getOrNull(0)?.methodName
            LoggerProvider.logger.debug("SubscriptionToken is null, start refreshing", null, "$className.$methodName")

            return refreshSubscriptionToken()
                ?.subscriptionToken
        }
        return current
    }

    override suspend fun refreshTokens(force: Boolean) {
        val className = UserStateControllerImpl::class.simpleName
        val methodName = Throwable().stackTrace.getOrNull(0)?.methodName
        LoggerProvider.logger.info("Start refreshing login and subscription token", null, "$className.$methodName")

        // The returned login token is discarded here; the subscription refresh reads the login
        // token again from loginTokenFlow.
        loginTokenProvider.getLoginToken(force = force)
        refreshSubscriptionToken(force = force)
    }

    override fun reset() {
        listenToPurchaseChanges()
        listenToLoginStateChanges()
    }

    private fun listenToLoginStateChanges() {
        scope.launch {
            loginStateController.loginState.collect(LoginStateListener(this, this@UserStateControllerImpl))
        }
    }

    private fun listenToPurchaseChanges() {
        scope.launch {
            // The current purchase list is skipped, only later changes trigger a refresh
            payModule.purchases.drop(1).collect(PurchaseListListener(this, this@UserStateControllerImpl))
        }
    }

    private suspend fun refreshSubscriptionToken(force: Boolean = false): Subscription? {
        // Forcing sends a null subscription token, so the repository registers without the
        // previous one.
        val subscriptionToken = if (force) {
            null
        } else {
            subscriptionTokenFlow.first()
        }
        val loginToken = loginTokenProvider.loginTokenFlow.first()
        // A snapshot of the purchases at this moment; changes made during registration are not
        // included.
        val activePurchases = payModule.purchases.value
        // Runs only when at least one purchase is active, and always before registration.
        if (activePurchases.isNotEmpty()) registerPurchaseUseCase()
        val tokenResult = subscriptionRepository.registerSubscription(
            subscriptionToken = subscriptionToken,
            loginToken = loginToken,
            purchases = activePurchases,
        )
        // A failed result becomes null. That null is still tracked and saved, which turns the
        // state to Error and the token to null.
        val subscription = tokenResult.valueOrNull()

        sendTrackingEvents(
            hasActiveSubscription = subscription?.hasActiveSubscription,
            info = subscription?.subscriptionInformation,
        )

        subscriptionStore.saveSubscription(subscription)
        return subscription
    }

    /**
     * Yields "subscriber" only when at least one subscription is active, otherwise null.
     */
    private fun getSubscriberLabel(subscriptionInformation: SubscriptionInformation): String? {
        return if (subscriptionInformation.activeSubscriptions.isNotEmpty()) {
            "subscriber"
        } else {
            null
        }
    }

    private fun sendTrackingEvents(
        hasActiveSubscription: Boolean?,
        info: SubscriptionInformation?,
    ) {
        val trackingModule = trackingModule

        // The identity event is sent only when the information carries a userId.
        info?.userId?.let {
            val label = getSubscriberLabel(subscriptionInformation = info)
            trackingModule.trackUserProperty(UserIdentityEvent(userId = it, userCategory = label))
        }

        // A missing result counts as false, so a failed registration reports false.
        trackingModule.trackUserProperty(OptOutUserProperty(propertyValue = hasActiveSubscription ?: false))
        // Screen gets the first active subscription and Section the second. With exactly one
        // active subscription, Section receives null.
        trackingModule.trackUserProperty(ScreenProperty(info?.activeSubscriptions?.firstOrNull()))
        trackingModule.trackUserProperty(SectionProperty(info?.activeSubscriptions?.getOrNull(1)))
    }

    /**
     * Every collection of this flow starts a fresh collection of the upstream flow, with each
     * value mapped on the way through.
     */
    private class UserStateFlow(private val upstream: Flow<Subscription?>) : Flow<SubscriptionState> {
        override suspend fun collect(collector: FlowCollector<SubscriptionState>) {
            upstream.collect(SubscriptionStateMapper(collector))
        }
    }

    private class SubscriptionStateMapper(private val collector: FlowCollector<SubscriptionState>) : FlowCollector<Subscription?> {
        override suspend fun emit(value: Subscription?) {
            collector.emit(
                value?.let {
                    // A subscription whose hasActiveSubscription is false still maps to
                    // Subscription(false), not Error.
                    SubscriptionState.Subscription(hasActiveSubscriptions = it.hasActiveSubscription)
                } ?: SubscriptionState.Error,
            )
        }
    }

    private class SubscriptionTokenFlow(private val upstream: Flow<Subscription?>) : Flow<SubscriptionToken?> {
        override suspend fun collect(collector: FlowCollector<SubscriptionToken?>) {
            upstream.collect(SubscriptionTokenMapper(collector))
        }
    }

    private class SubscriptionTokenMapper(private val collector: FlowCollector<SubscriptionToken?>) : FlowCollector<Subscription?> {
        override suspend fun emit(value: Subscription?) {
            collector.emit(
                value?.subscriptionToken,
            )
        }
    }

    private class LoginStateListener(private val scope: CoroutineScope, private val controller: UserStateControllerImpl) : FlowCollector<LoginState> {
        override suspend fun emit(value: LoginState) {
            // The log tag uses the CoroutineScope class name, not this listener's name.
            val className = CoroutineScope::class.simpleName
            val methodName = Throwable().stackTrace.getOrNull(0)?.methodName
            LoggerProvider.logger.info("LoginState change received: $value", null, "$className.$methodName")
            // Only a LoggedIn instance or the LoggedOut value triggers a refresh; any other state,
            // such as Initial, is logged and ignored.
            if (value !is LoginState.LoggedIn && value != LoginState.LoggedOut) return

            controller.refreshTokens()
        }
    }

    /**
     * Every emission after the first, including a null list, triggers a refresh.
     */
    private class PurchaseListListener(private val scope: CoroutineScope, private val controller: UserStateControllerImpl) : FlowCollector<List<Purchase>?> {
        override suspend fun emit(value: List<Purchase>?) {
            val className = CoroutineScope::class.simpleName
            val methodName = Throwable().stackTrace.getOrNull(0)?.methodName
            LoggerProvider.logger.info("PurchaseList changes received: $value", null, "$className.$methodName")
            // refreshTokens is called without arguments, so the force flag takes its default.
            controller.refreshTokens()
        }
    }
}
