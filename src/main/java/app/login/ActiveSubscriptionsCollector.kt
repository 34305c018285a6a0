/*
 * Adapts a UserState collector into a Boolean one, forwarding whether the current subscription
 * state holds active subscriptions.
 */
package app.login

import app.account.SubscriptionState
import app.account.UserState
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveSubscriptionsCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<UserState> {

    override suspend fun emit(value: UserState) {
        // Any state other than Subscription, such as Initial, emits false rather than being
        // skipped.
        collector.emit(
            when (val state = value.subscriptionState) {
                is SubscriptionState.Subscription -> state.hasActiveSubscriptions
                else -> false
            }
        )
    }
}
