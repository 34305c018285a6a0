/*
 * Declares one Retrofit POST to id/purchase. Returning Response lets callers inspect non-success
 * status codes instead of catching HTTP exceptions.
 */
package subscription

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import de.fenvatec.szapp.login.impl.data.source.impl.model.RegisterPurchaseRequestBody

interface PurchaseApi {

  @POST("id/purchase")
  suspend fun registerPurchase(
    @Body registerPurchaseRequest: RegisterPurchaseRequestBody
  ): Response<Unit>
}
