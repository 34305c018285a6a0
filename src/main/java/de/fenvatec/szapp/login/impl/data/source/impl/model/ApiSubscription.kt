/*
 * Holds a subscription read from JSON, with token, active flag and information all required, and
 * maps it to the domain Subscription.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import app.billing.Subscription
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSubscription(
    val subscriptionToken: ApiSubscriptionToken,
    val hasActiveSubscription: Boolean,
    val subscriptionInformation: ApiSubscriptionInformation,
) {
    fun toDomain(): Subscription = Subscription(
        subscriptionToken = subscriptionToken.toDomain(),
        hasActiveSubscription = hasActiveSubscription,
        subscriptionInformation = subscriptionInformation.toDomain(),
    )
}
