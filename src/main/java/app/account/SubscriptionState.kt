/*
 * Subscription status: not yet set, a has-active-subscriptions flag, or an error.
 */
package app.account

sealed class SubscriptionState {
    data object Initial : SubscriptionState()

    data class Subscription(val hasActiveSubscriptions: Boolean) : SubscriptionState()

    data object Error : SubscriptionState()
}
