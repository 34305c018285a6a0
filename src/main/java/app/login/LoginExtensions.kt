/*
 * Derives narrower flows and one-shot checks from AuthSession.stateFlow. Each one wraps stateFlow
 * in a flow builder that passes every UserState through one of the adapter collectors. The
 * Flow-returning functions add distinctUntilChanged, so unrelated UserState changes do not repeat
 * a value. The suspend helpers read only the first result.
 */
package app.login

import app.account.LoginState
import app.account.SubscriptionState
import app.account.SubscriptionStateContainer
import app.extensions.toUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.scan

fun AuthSession.activeSubscriptionsChangedFlow(): Flow<Unit> =
    hasActiveSubscriptionsFlow().toUnit()

fun AuthSession.loginStateFlow(): Flow<LoginState> =
    flow<LoginState> { stateFlow().collect(LoginStateCollector(this)) }
        .distinctUntilChanged()

/**
 * Pairs each subscription state with the one before it. The seed container is dropped, so if A
 * then B arrive, the output is (A, Initial) then (B, A).
 */
fun AuthSession.subscriptionStateChangedFlow(): Flow<SubscriptionStateContainer> =
    subscriptionStateFlow()
        .scan(
            SubscriptionStateContainer(
                current = SubscriptionState.Initial,
                previous = null
            )
        ) { previous: SubscriptionStateContainer, y: SubscriptionState ->
            SubscriptionStateContainer(current = y, previous = previous.current)
        }
        .drop(1)

fun AuthSession.subscriptionStateFlow(): Flow<SubscriptionState> =
    flow<SubscriptionState> { stateFlow().collect(SubscriptionStateCollector(this)) }
        .distinctUntilChanged()

/**
 * Returns null, not false, for any state that is not a Subscription.
 */
fun SubscriptionState.subscriptionFlagOrNull(): Boolean? =
    (this as? SubscriptionState.Subscription)?.hasActiveSubscriptions


/**
 * Suspends until [hasActiveSubscriptionsFlow] emits and returns that first value.
 * For continuous updates, use the [hasActiveSubscriptionsFlow].
 */
suspend fun AuthSession.hasActiveSubscriptions(): Boolean =
    hasActiveSubscriptionsFlow().first()

fun AuthSession.hasActiveSubscriptionsFlow(): Flow<Boolean> =
    flow<Boolean> { stateFlow().collect(ActiveSubscriptionsCollector(this)) }
        .distinctUntilChanged()

/**
 * Yields false if stateFlow completes without emitting; otherwise only the first state is read.
 */
suspend fun AuthSession.isLoggedIn(): Boolean =
    flow<Boolean> { stateFlow().collect(LoggedInCollector(this)) }
        .firstOrNull() ?: false
