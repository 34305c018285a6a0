/*
 * Moshi request body where only the app origin is required; both tokens and purchases may be null.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionRequestBody(

    val appOrigin: String,

    val subscriptionToken: ApiSubscriptionToken?,

    val loginToken: String?,

    val purchases: Purchases?

)
