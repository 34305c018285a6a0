/*
 * Contract for saving a subscription and observing the stored one.
 */
package login.data

import app.billing.Subscription
import kotlinx.coroutines.flow.Flow

interface SubscriptionStore {
    val subscriptionFlow: Flow<Subscription?>
    fun saveSubscription(subscription: Subscription?)
}
