/*
 * Pairs a nullable user id with a mutable list of active subscriptions.
 */
package app.account

data class SubscriptionInformation(
    val userId: String?,
    val activeSubscriptions: MutableList<String>,
)
