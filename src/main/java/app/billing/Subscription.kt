/*
 * Bundles a subscription token, whether a subscription is active, and its subscription
 * information.
 */
package app.billing

import app.account.SubscriptionInformation
import app.account.SubscriptionToken

data class Subscription(
    val subscriptionToken: SubscriptionToken,
    val hasActiveSubscription: Boolean,
    val subscriptionInformation: SubscriptionInformation
)
