/*
 * Holds subscription information from JSON, a nullable user id and a list of active subscriptions,
 * and maps it to the domain type.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import app.account.SubscriptionInformation
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSubscriptionInformation(
    val userId: String?,
    val activeSubscriptions: List<String>,
) {
    fun toDomain(): SubscriptionInformation = SubscriptionInformation(
        userId = userId,
        activeSubscriptions = activeSubscriptions.toMutableList(),
    )
}
