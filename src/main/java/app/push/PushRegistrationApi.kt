/*
 * Retrofit endpoint that POSTs a registration body to push/register; non-2xx replies come back
 * inside the Response rather than being thrown.
 */
package app.push

import de.fenvatec.szapp.push.impl.data.source.model.ApiPushRegistrationRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface PushRegistrationApi {

    @POST("push/register")
    suspend fun registerPush(
        @Body registrationRequest: ApiPushRegistrationRequest,
    ): Response<Unit>
}
