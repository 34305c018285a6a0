/*
 * Retrofit interface for the token endpoint: it posts a SubscriptionRequestBody and returns the
 * raw Response, so callers can inspect the status and error body.
 */
package login.remote

import de.fenvatec.szapp.login.impl.data.source.impl.model.ApiSubscription
import de.fenvatec.szapp.login.impl.data.source.impl.model.SubscriptionRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SubscriptionApi {
    @POST("id/token")
    suspend fun requestToken(
        @Body subscriptionRequest: SubscriptionRequestBody
    ): Response<ApiSubscription>
}
