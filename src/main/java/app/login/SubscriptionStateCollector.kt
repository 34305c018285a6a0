/*
 * Forwards each UserState's subscriptionState unchanged into the wrapped collector, so
 * subscriptionStateFlow can deduplicate it.
 */
package app.login

import app.account.SubscriptionState
import app.account.UserState
import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionStateCollector(
    private val collector: FlowCollector<SubscriptionState>
) : FlowCollector<UserState> {

    override suspend fun emit(value: UserState) {
        collector.emit(value.subscriptionState)
    }
}
