package de.fenvatec.szapp.login.impl.data.source.impl.model

import app.account.SubscriptionToken
import app.account.SubscriptionTokenType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSubscriptionToken(
    val token: String,
    val type: String,
) {
    /**
     * type stays a raw string until this point; only fromValue maps it to SubscriptionTokenType.
     */
    fun toDomain(): SubscriptionToken = SubscriptionToken(
        token = token,
        type = SubscriptionTokenType.parse(type),
    )
}
